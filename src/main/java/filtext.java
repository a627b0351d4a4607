/*
 * Accepts file names whose lowercased form ends with a dot plus the given extension.
 */
import java.io.File;
import java.io.FilenameFilter;

class filtext implements FilenameFilter {
  String ext;
  public filtext(String ext_) {this.ext = "." + ext_;}
  public boolean accept(File dir, String name) {return name.toLowerCase().endsWith(ext);}
}

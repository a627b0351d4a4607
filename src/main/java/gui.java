/*
 * Builds the main window of a lyric timing tool. The user opens an MP3, plays it, and presses
 * capture as each line of the plain lyrics in txt is sung, which appends a "[m : s] line" entry to
 * txt1. All state sits in static fields shared with the other classes, so the listeners, openSong,
 * reset and capt read and write the same lineidx, stacks and mp3 object. Undo and redo move txt1
 * snapshots and slider positions between stacks, and each step also moves lineidx and seeks
 * playback. The test button parses txt1 back into seconds and texts for hinext to show, and the
 * tag button writes ID3v2 fields, an album image and the lyrics into a copy of the song file.
 */
import com.beaglebuddy.mp3.MP3;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.FileDialog;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerException;

@SuppressWarnings("serial")
class gui {

/**
 * Path of the opened song, set by openSong together with mp3.filename and cleared to null by
 * reset(0).
 */
static String filename;

/**
 * "Pause" means the player is running, so the next press of pse pauses it; "Play" means the next
 * press starts or resumes it.
 */
static String playState = "Play";

/**
 * Created when the class loads, while filename is still null; openSong later sets its filename and
 * calls opened().
 */
static MP3s mp3 = new MP3s(filename);

static Thread th2;
/**
 * strt and ends are millisecond clock readings that procap compares to keep automatic captures at
 * least 500 ms apart.
 */
static long strt = 0;
static long ends = 0;

/**
 * Index of the next line of txt to capture: capture and redo increment it, undo decrements it, and
 * stop, open, save and reset set it to 0.
 */
static int lineidx = 0;
/**
 * Position in the lyrics array during a test run; hinext shows lyrics[stmpidx + skp].
 */
static int stmpidx = 0;
static int ty = 273;
static int voice = 0;
static int tck2 = 0;
static int urloc;
static String tckstr;
static String unstr;
static int tc;
static int skp = 0;
static int tck;
/**
 * Filled by the test button: lrclines holds one entry per line of txt1, stampstrs the text before
 * the first "]" and lyrics the text after it.
 */
static String stampstrs[],lyrics[],lrclines[];
static int gain;
/**
 * Seconds for each timed line, e.g. "1 : 23" is stored as 83.
 */
static int stamps[];

/**
 * un holds earlier txt1 texts for undo and re holds texts undone for redo; unloc and reloc hold
 * the slider values pushed with them.
 */
static Stack <String> un = new Stack<String>();
static Stack <String> re = new Stack<String>();

/**
 * Slider value at the last capture, pushed with the next snapshot so undo can seek back to where
 * that line began.
 */
static int preloc = 0;
static Stack <Integer> unloc = new Stack<Integer>();
static Stack <Integer> reloc = new Stack<Integer>();

/**
 * seeking and playing are flags of the seek slider listener: a drag clears playing, and the
 * release that follows performs one seek.
 */
static boolean seeking = false;
static boolean playing = true;
static boolean testing = false;

static boolean ok = true;
/**
 * Latch used by procap so that one rising level triggers at most one automatic capture.
 */
static boolean capbool = false;
/**
 * Mirrors the "Enable auto(alpha)" checkbox; procap only captures while it is true.
 */
static boolean okauto = false;

final int px = 430;


static JLabel jlab;
static JFrame jfrm;
static JPanels bgpane ;

static nextline jtfld;
static JTextField titlefld, artistfld, albumfld;
static JTextArea txt1;
static JTextArea txt;
static JSlider sldr ;
static JSlider sldr1;
static JTextField jtfld1;
static JLabel lab = new JLabel("hey! see this!");
static ImageIcon playicn = new ImageIcon("res"+"/pse.png");
static ImageIcon pauseicn = new ImageIcon("res"+"/pse1.png");
static ImageIcon stopicn = new ImageIcon("res"+"/ply.png");
static ImageIcon captureicn = new ImageIcon("res"+"/cptre.png");
static ImageIcon undoicn = new ImageIcon("res"+"/undoimg.png");
static ImageIcon redoicn = new ImageIcon("res"+"/redoimg.png");
JMenuItem open;
JMenuItem save;
JMenuItem exit;
JMenuItem helps, about, rset,vlidate,disasm,dwnldlrc;
JCheckBoxMenuItem autoset;

static JButton pse;
static JButton stop;

static ImageIcon fulledt = new ImageIcon("res"+"/fulledt.png");
static ImageIcon writetag = new ImageIcon("res"+"/wrtetag.png");
static ImageIcon tsticn = new ImageIcon("res"+"/tsticn.png");

NimbusLookAndFeel nblaf = new NimbusLookAndFeel();

FileWriter fos;

Image frmicn =  Toolkit.getDefaultToolkit().getImage("res"+"/bleep.png");

static FullPane full;
static FullFrame full1;

static JFrame jfrm1;
static JTextArea fld;
static JScrollPane scp;
static testfrm tstfrm;

gui(){
		// Nimbus is installed before any component is created so that every component uses it; if
		// that fails, the error is only printed and the default look stays.
		try {
			UIManager.setLookAndFeel( nblaf );
		}
		catch ( Exception e ) {
			System.err.println( "Error loading L&F: " + e );
		}
	
	jlab = new JLabel();
	jfrm = new JFrame("Bleeps");
	
	bgpane = new JPanels();
	jtfld = new nextline();
	
	titlefld = new JTextField(30);
	 artistfld = new JTextField(30);
	 albumfld = new JTextField(30);
  txt1= new JTextArea(5,50);
	 txt = new JTextArea(20,50);
	 // Seek bar; its value is in the same units as mp3.duration, and capture adds elapsed seconds
	 // to it to form timestamps.
	 sldr1 = new JSlider(JSlider.HORIZONTAL,0,0);
	 // Volume slider with steps 0 to 10, starting at the top; its listener maps each step to a
	 // gain value.
	 sldr = new JSlider(JSlider.HORIZONTAL, 0, 10, 10);
	jtfld1 = new JTextField(7);
	
	
	// With no layout manager, each component is placed by setBounds further down, and the fixed
	// frame size keeps those positions valid.
	jfrm.setLayout(null);
	jfrm.setSize(600, 530);
    jfrm.setResizable(false);  
	jfrm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	jfrm.setIconImage(frmicn);
	
	JMenuBar jmb = new JMenuBar();

	JMenu jm = new JMenu("File");
	jmb.add(jm);
	
	JMenu jmhlp = new JMenu("Help");
	jmb.add(jmhlp);
	
	JMenu jmtools = new JMenu("Tools");
	jmb.add(jmtools);
	
	jm.add(open = new JMenuItem("Open"));
	jm.add(save = new JMenuItem("Save"));
	jm.add(exit = new JMenuItem("Exit"));

	jmhlp.add(helps = new JMenuItem("Help"));
	jmhlp.add(about = new JMenuItem("About"));
	
	
	jmtools.add(rset = new JMenuItem("Reset"));
	jmtools.add(vlidate = new JMenuItem("Validate"));
	jmtools.add(disasm = new JMenuItem("Dis-assemble & Edit"));
	jmtools.add(dwnldlrc = new JMenuItem("Download Lyrics"));
	jmtools.add(autoset = new JCheckBoxMenuItem("Enable auto(alpha)"));
	
	 pse = new JButton(playicn);
	JButton tstbtn = new JButton(tsticn);
	JButton tagbtn = new JButton(writetag);
	 stop = new JButton(stopicn);
	JButton capbtn = new JButton(captureicn);
	JButton fullbtn = new JButton(fulledt);
	JButton undobtn = new JButton(undoicn);
	JButton redobtn = new JButton(redoicn);
	
	full = new FullPane();
	full1 = new FullFrame();
	full1.setContentPane(full);
	full.setOpaque(false);
	full.setBounds(0,0,500,657);
	// Hiding rather than disposing keeps the editor's fields alive, since the tag button reads
	// track, year, comment and genre from them.
	full1.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	
	autoset.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent ae){
			okauto = autoset.getState();
		}
	});
	
	vlidate.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
			// The test parser splits txt1 lines at "]", so a bracket inside a lyric would cut it
			// short; braces avoid that.
			String nstr = txt.getText().replace("[", "{").replace("]", "}");
			txt.setText(nstr);
		}

	});
	
	dwnldlrc.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
			new JDO(jfrm);
		}

	});

	fullbtn.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {

			// Reloads the editor from the current song's tags before it is shown.
			full.alpnt1(filename,"tmp");
			full1.setVisible(true);

		}
	});

	rset.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
			// Argument 0 makes reset clear all text, tag fields and undo history, not only
			// playback.
			reset(0);
			Runtime.getRuntime().gc();
		}
	});

	exit.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
			Runtime.getRuntime().gc();
			System.exit(0);
		}
	});

	helps.addActionListener(new ActionListener() {

		@SuppressWarnings("unused")
		public void actionPerformed(ActionEvent ae) {
			Runtime.getRuntime().gc();
			try {
				new ProcessBuilder("c:/program files/internet explorer/iexplore.exe", (new File("help").getAbsolutePath())+"\\about.mht").start();
			} catch (Exception e) {
				e.printStackTrace();
			}
	File frm = new File("/res");
	String[] frm1 = new File(frm.getParent()).list();
	System.out.println(frm1.toString()+"  "+frm1[6]);
	for(String i:frm1){
		if(i.toLowerCase().endsWith(".jpg"))
			System.out.println(i);
	
	}
		}
	});

	about.addActionListener(new ActionListener() {

		@SuppressWarnings("unused")
		public void actionPerformed(ActionEvent ae) {
			Runtime.getRuntime().gc();
			try {
				new ProcessBuilder("c:/program files/internet explorer/iexplore.exe", (new File("help").getAbsolutePath())+"\\about.mht").start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});

	disasm.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
		disasmb();
		}
	});
	
	tagbtn.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent ae) {
			
			try {
				// Loads the song and reuses its ID3v2 tag, or attaches a new ID3v2.4 tag when it
				// has none.
				Mp3File info = new Mp3File(filename);
				
			ID3v2 id3v2tag = null;
			if(info.hasId3v2Tag())
				id3v2tag = info.getId3v2Tag();
			else {
				id3v2tag = new ID3v24Tag();
				info.setId3v2Tag(id3v2tag);
			}
				id3v2tag.setTrack(full.trcfld.getText());
				id3v2tag.setArtist(artistfld.getText());
				id3v2tag.setTitle(titlefld.getText());
				id3v2tag.setAlbum(albumfld.getText());
				id3v2tag.setYear(full.yerfld.getText());
				id3v2tag.setComment(full.comfld.getText());
				// Genre and album art are written only when the user changed them, so an untouched
				// genre or image in the file is kept.
				if(full.genrechanged)
				id3v2tag.setGenre(full.genrfld.getSelectedIndex());
				if(bgpane.albmchanged){
					File file = new File(bgpane.toEmbed);
				FileInputStream reader = new FileInputStream(file);
				// The array is sized from the file length and filled one byte per read() call.
				byte[] data=new byte[(int) file.length()];
				for (int i=0;i<file.length();++i) data[i] = (byte)reader.read();
				reader.close();
				// The MIME subtype is the file extension, e.g. "cover.png" gives "image/png".
				id3v2tag.setAlbumImage(data, "image/"+bgpane.toEmbed.substring(bgpane.toEmbed.lastIndexOf(".")+1));
				}
				// Saves to a new file with ".mp3" appended, e.g. "song.mp3" becomes
				// "song.mp3.mp3", leaving the opened file unchanged.
				info.save(filename+".mp3");
			} catch (Exception e2) {
				new JD(full1,0);
				
			}
			try {
	// A second library reopens the file written above and stores the plain lyrics from txt in it.
	mp3.info1 = new MP3(new File(filename+".mp3"));
	mp3.info1.setLyrics(txt.getText());
	mp3.info1.save();

} catch (Exception e) {
	new JD(full1,0);
	
}
			new JD(full1,1);
		}
	});
		
	// Undo: restores txt1 from the newest snapshot, keeping the current text on the redo stacks,
	// steps back one lyric line and seeks to the slider position stored with it.
	undobtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!un.empty()) {
						unstr = un.pop();
						urloc = unloc.pop();
						re.push(txt1.getText());
						reloc.push(urloc);
						txt1.setText(unstr);
						lineidx--;
						String nl = txt.getText();
						Pattern p = Pattern.compile("\n");
						String[] s = p.split(nl);
						// lineidx must stay within the lines of txt; Pattern.split drops trailing
						// empty strings, so blank lines at the end do not count.
						jtfld.setText(s[lineidx]);
						try {
						sldr1.setValue(urloc);
						// Bytes per slider unit; e.g. 4,800,000 bytes over a duration of 240 gives
						// 20,000, so a value of 60 seeks to byte 1,200,000. mp3.duration must be
						// nonzero.
						long bytesPerSec = mp3.flen/mp3.duration;
						// playd is where capture times start counting from, so it has to follow
						// every seek.
						mp3.playd = sldr1.getValue();
						mp3.player.seek(urloc*bytesPerSec);
						} catch (BasicPlayerException e1) {
						System.out.println(e1);
						}
					}
				}
			});
		
	// Redo: the mirror of undo, keeping the current text on the undo stacks and advancing one
	// lyric line.
	redobtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (!re.empty()) {
				unstr = re.pop();
				urloc = reloc.pop();
				un.push(txt1.getText());
				unloc.push(urloc);
				txt1.setText(unstr);
				lineidx++;
				String nl = txt.getText();
				Pattern p = Pattern.compile("\n");
				String[] s = p.split(nl);
				jtfld.setText(s[lineidx]);
				try {
				sldr1.setValue(urloc);
				long bytesPerSec = mp3.flen/mp3.duration;
				mp3.playd = sldr1.getValue();
				mp3.player.seek(urloc*bytesPerSec);
				} catch (BasicPlayerException e1) {
				System.out.println(e1);
				}
			}
		}
	});
	
	pse.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent actionEvent) {
			// Before any player exists, the first press starts playback through mp3.play instead
			// of resuming.
			if (mp3.player != null) {
				if (playState.equals("Pause")) {
					try {
						mp3.player.pause();
						playState = "Play";
						pse.setIcon(playicn);
					} catch (BasicPlayerException e) {
						new JD(full1,0);
						System.out.println(e);
					}
				} else {
					try {
						mp3.player.resume();
						playState = "Pause";
						pse.setIcon(pauseicn);
					} catch (BasicPlayerException e) {
						
						new JD(full1,0);
						System.out.println(e);
					}
				}
			} else {
					mp3.play();
					playState = "Pause";
					pse.setIcon(pauseicn);
			}
		}
	});
	
	sldr.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			gain = sldr.getValue();
			System.out.println("JSlider's current value = " + sldr.getValue());
			if (mp3.player != null) {
				// Steps map to gains from 0.0 at step 0 through 1.0 at step 6 to 1.4 at step 10.
				switch (gain) {
				case 0:
					try {				
						mp3.player.setGain(0.0);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 1:
					try {				
						mp3.player.setGain(0.1);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 2:
					try {				
						mp3.player.setGain(0.3);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 3:
					try {				
						mp3.player.setGain(0.5);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 4:
					try {				
						mp3.player.setGain(0.7);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 5:
					try {				
						mp3.player.setGain(0.9);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 6:
					try {				
						mp3.player.setGain(1.0);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 7:
					try {				
						mp3.player.setGain(1.1);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 8:
					try {				
						mp3.player.setGain(1.2);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 9:
					try {				
						mp3.player.setGain(1.3);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				case 10:
					try {				
						mp3.player.setGain(1.4);
					} catch (BasicPlayerException e1) {
						System.out.println(e1);
					}
					break;
				}
				// Show current gain value.
				jlab.setText("max volume : "
						+ mp3.player.getMaximumGain() + "  "
						+ "min volume : "
						+ mp3.player.getMinimumGain() + "  "
								+ "current slider value and gain : " + sldr.getValue()+ ""
						+ mp3.player.getGainValue());
			}
		}
	});
	
	sldr1.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent e) {

			if (mp3.player != null) {
				// Changes that arrive while the player is already seeking are ignored.
				if (mp3.player.getStatus() != BasicPlayer.SEEKING) {
					JSlider source = (JSlider) e.getSource();

					// While the knob is being dragged only the flags change; the seek happens
					// once, on the first change after release that finds playing false.
					if (source.getValueIsAdjusting()) {
						seeking = true;
						playing = false;

					} else if (!playing) {
						try {
							long bytesPerSec = mp3.flen/mp3.duration;
							mp3.playd = sldr1.getValue();
							mp3.player.seek(sldr1.getValue() * bytesPerSec);					
							seeking = false;
							playing = true;
						} catch (BasicPlayerException e1) {
							System.out.println(e1);
							seeking = false;
							playing = true;
						}
					}
				}
			}
		}
	});
	
	stop.addActionListener(new ActionListener() {

	public void actionPerformed(ActionEvent e) {
		// Ends any test run, rewinds playback to the start, sets the capture line back to the
		// first one and stops the DSP display.
		testing =false;
		
		playState = "Play";
		pse.setIcon(playicn);
		mp3.bool = true;
		mp3.i = 0;
		mp3.playd = 0;
		mp3.close();
		lineidx = 0;
		bgpane.dspa.stopDSP();
	}
	});
	  
	tstbtn.addActionListener(new ActionListener() {

                 public void actionPerformed(ActionEvent ae) {
                	 // Opens a fresh test window, stops current playback and turns test mode on
                	 // before parsing the timed lyrics.
                	 stmpidx = 0;
                	 
                	 jfrm1 = new JFrame("Test....");
                	 fld = new JTextArea(".........");
			          scp = new JScrollPane(fld);
			         	jfrm1.setSize(600, 400);
			    	jfrm1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			    	jfrm1.add(scp);
			    		jfrm1.addWindowListener(new TestWindowAdapter());
			    		jfrm1.setVisible(true);
			    		
			    			  tstfrm = new testfrm();
                 	 if(mp3.player != null) mp3.close();
			   
                               testing = true;
			String s;
		    	      // Removing "[" and trimming turns "[1 : 23] Hello" into "1 : 23] Hello", so
		    	      // later splits at "]" and ":" leave the minutes first.
		    	      s = (txt1.getText().replace("[", " ")).trim();
		    	       Pattern p3 = Pattern.compile("\n");
		    	       lrclines = p3.split(s);
		    	      
		    	       stampstrs = new String[lrclines.length];
		    	       lyrics = new String[lrclines.length];
		    	       stamps = new int[lrclines.length];
		    	       int c = 0;
		    	    
			try{
                 	 	     	for(int i=0;i<lrclines.length;i++){  
                 	 	     			             	 	     		
                 	 	     		
                 	 	     			// Counts header lines: a line counts when the text before
                 	 	     			// its first ":" contains a match of "[A-z].", such as "ar"
                 	 	     			// in "ar:Artist".
                 	 	     			Pattern p2 = Pattern.compile("]");	
              	  		    	 Pattern p5 = Pattern.compile(":");
              	  		    	 Pattern p4 = Pattern.compile("[A-z].");
              	  		    
              	  		    	 String[] tm = p2.split(lrclines[i]);
              	  		    	 String[] pm = p5.split(tm[0]);
              	  		    	 Matcher mm = p4.matcher(pm[0]);
              	  		    	System.out.println(tm[0]);
              	  		    	 if (mm.find()) c++;
              	  		    	System.out.println(".................. "+i);
                 	 	     	}
              	  		    	 // skp lets hinext index lyrics past the skipped header lines.
              	  		    	 skp = c;
              	  		    	 fld.setText("Threshold : "+c+"\n\nTimeStamp : \n\n");
			// The loops below skip indexes below c, so the counted header lines are taken to be
			// the leading ones.
			for(int i=0;i<lrclines.length;i++){
				if(c-i >= 1) System.out.println("Again........");
				else{
		    	  		    	
                 	 	     			
              	  		    	 Pattern p2 = Pattern.compile("]");
                 	 	     			                 	 	     
              	    // Text before "]" becomes the time string and text after it the lyric; a line
              	    // with nothing after "]" gets "........".
              	    String[] temp = p2.split(lrclines[i]);
              	    stampstrs[i]=temp[0];
              	  try{
              	    lyrics[i]=temp[1];
              	  System.out.println("else....");
              	  }catch (ArrayIndexOutOfBoundsException xn1){
              	  lyrics[i]=("........");
              	  System.out.println("Shida ma");}
		    	      
                 	System.out.println(lrclines.length + " >>>>>>>>>>> " +i);
				}
                 	 	     	}
              	  		    	 
                 	 	     	for(int i=0;i<lyrics.length;i++){
              	  		    	 if(c-i<1){
              	  		    	 Pattern p5 = Pattern.compile(":");
              	  		    	 
              	  		    	 String[] time = p5.split(stampstrs[i]);
              	  		    	 
              	  		    	 int j = 0;
			try{
              	  		    	 // Seconds are parsed as a double and truncated, so "23.5" gives
              	  		    	 // 23; text that will not parse leaves 0.
              	  		    	 j = (int) Double.parseDouble(time[1].trim());
			}catch(NumberFormatException ne){}
              			// Minutes times 60 plus seconds, e.g. "1 " and " 23" give 83.
              			int k = Integer.parseInt(time[0].trim())*60+j;
              	  		    			stamps[i] = k;
              	  		    	 fld.setText(fld.getText()+k+ "\n");
                                System.out.println("<<<<<<<<<<<<<< " +i);
              	  		    	 }
                                }
                 	 	     	fld.setText(fld.getText()+"\n\nValues : \n\n");
                 	 	     	for(int i=0;i<lrclines.length;i++){
                                        
                                if(c-i<1){
                                fld.setText(fld.getText()+lyrics[i]+"\n");}
                	 	     	}
                               // Playback and the test frame's timer start only when the whole
                               // parse succeeded; a NullPointerException or
                               // ArrayIndexOutOfBoundsException ends setup silently.
                               mp3.play();
                               tstfrm.tsp.lrc.t.start();
                 }catch(NullPointerException ne){}
                 	 	     	catch(ArrayIndexOutOfBoundsException xn){}
			
                 }
	});

	capbtn.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent actionEvent) {
			// The text and slider position from before this capture are saved first so that undo
			// can restore them.
			un.push(txt1.getText());
			unloc.push(preloc);
			String nl = txt.getText();
			Pattern p = Pattern.compile("\n");
			String[] s = p.split(nl);
			String before = txt1.getText();
			String txt1str;
			if (((s[lineidx] == null) | (s[lineidx].length() < 0))) {
			txt1str = "........";
			} else
			txt1str = s[lineidx];

			// elapsedTm is divided by 1,000,000 and added to playd; e.g. playd 60 and elapsedTm
			// 23,400,000 give 83, written as "[1 : 23]".
			int k = (int) ((mp3.elapsedTm/1000)/1000);
			int mins,secs;
			int i = mp3.playd+k;
			mins = i/60;
			secs = i%60;
			txt1.setText((before+"[" + mins + " : " + secs + "] "+ txt1str+ "\n"));
			lineidx++;
			// txt must have a line at the new lineidx for the next lyric to be shown.
			jtfld.setText(s[lineidx]);
			// Recorded for the next capture, whose undo snapshot will seek back here.
			preloc = sldr1.getValue();
			}
		});

	open.addActionListener(new ActionListener() {
		

		public void actionPerformed(ActionEvent actionEvent) {
			openSong();

		}

	});

	save.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent actionEvent) {
			
			// Playback is stopped and the capture line reset before the dialog opens, even when
			// saving is then cancelled.
			playState = "Play";
			pse.setIcon(playicn);
			mp3.bool = true;
			mp3.i = 0;
			mp3.playd = 0;
			mp3.close();
			lineidx = 0;
			FileDialog fd = new FileDialog(jfrm); 
	        fd.setVisible(true); 
	        String path = fd.getDirectory(); 
	        
	        String fn = fd.getFile(); 
	        String w = txt1.getText();
	        
	        System.out.println(path+fn);
	        // dialog was cancelled
	        if (fn == null) return;

			try {
	            fos = new FileWriter(path+fn);
	        } catch (IOException io) {
	        	System.out.println(io);
	        }
	    
	        try {
	            // Writes only the timed text of txt1; the plain lyrics in txt are not saved.
	            fos.write(w);
	            fos.close();
	            
	        } catch (IOException io) {
	        	System.out.println(io);
	        }

		}
	});

	jfrm.setJMenuBar(jmb);
	bgpane.setBounds(0, 0, 600, 500);
	jfrm.getContentPane().add(bgpane);
	txt1.setBounds(69, 0, 320, 90);
	JScrollPane jsp = new JScrollPane(txt1);
	jsp.setBounds(0, 0, 320, 115);
bgpane.add(jsp);
	bgpane.add(jtfld);
	jtfld.setLocation(225, 170);
	bgpane.add(jtfld1);
	jtfld1.setBounds(477, 174, 40, 21);
	bgpane.add(sldr1);
	sldr1.setUI(new sldrUI(sldr1));
	sldr1.setBounds(150, 136, 430, 17);
	bgpane.add(jlab);
	jlab.setBounds(120, 126, 50, 34);
	bgpane.add(sldr);
	sldr.setBounds(240, 168, 80, 10);
	bgpane.add(pse);
	pse.setBounds(9, 126, 50, 34);
	bgpane.add(stop);
	stop.setBounds(65, 126, 50, 34);
	bgpane.add(undobtn);
	undobtn.setBounds(227, 442, 50, 34);
	bgpane.add(capbtn);
	capbtn.setBounds(287, 442, 50, 34);
	bgpane.add(redobtn);
	redobtn.setBounds(347, 442, 50, 34);
	
	txt.setBounds(69, 234,446, 130);
	JScrollPane jsp1 = new JScrollPane(txt);
jsp1.setBounds(226, 234, 365, 192);
	
	bgpane.add(titlefld);
	titlefld.setBounds(65, 330,103,20);
	bgpane.add(artistfld);
	artistfld.setBounds(65, 360,103,20);
	bgpane.add(albumfld);
	albumfld.setBounds(65, 390,103,20);
	bgpane.add(tagbtn);
	tagbtn.setBounds(102, 420,65,32);
	bgpane.add(fullbtn);
	fullbtn.setBounds(27, 420,65,32);
	bgpane.add(jsp1);
	bgpane.add(tstbtn);
	tstbtn.setBounds(500, 440, 88, 34);
	
	
	jfrm.setVisible(true);

}

public static void openSong(){
	
	
	// Stops any test run and playback first, then deletes the album image written for the previous
	// song.
	testing = false;
	
	playState = "Play";
	pse.setIcon(playicn);
	mp3.bool = true;
	mp3.i = 0;
	mp3.playd = 0;
	mp3.close();
	lineidx = 0;
	try{ new File(bgpane.fnames).delete();}catch(Exception e){} 
	FileDialog fd = new FileDialog(jfrm); 
    fd.setVisible(true); 
    String path = fd.getDirectory(); 
    
    String fn = fd.getFile(); 

    System.out.println(path+fn);
	// A cancelled dialog returns null for both parts, and string concatenation turns that into
	// "nullnull".
	if(!(fn+path).equals("nullnull")){
		mp3.filename = path + fn;
		filename = path + fn;
		mp3.opened();
		// A new song starts with empty history, its only undo snapshot being the current txt1
		// text.
		un = new Stack<String>();
		re = new Stack<String>();
		preloc = 0;
		unloc = new Stack<Integer>();
		reloc = new Stack<Integer>();
		un.push(txt1.getText());
		bgpane.alpnt(filename, fn);
		full.alpnt1(filename,fn);
		// Remembered so that the next openSong can delete this image.
		bgpane.fnames = fn+".jpg";
		bgpane.albmchanged = false;
		}
}

/**
 * Loads a timed lyrics file chosen by the user and puts its plain lines into txt, ready to be
 * captured again.
 */
public static void disasmb(){
	FileDialog fd = new FileDialog(jfrm);

	fd.setVisible(true);
	String path = fd.getDirectory(); 

	String fn = fd.getFile();
	
	System.out.println(path + fn);
	String addrs = path + fn;
	File ffn = new File(addrs);
	byte[] data = new byte[(int)ffn.length()];

	try {
		FileInputStream fin = new FileInputStream(ffn);
		fin.read(data);
		fin.close();
	} catch (IOException e) {
		System.out.println(e);
	}
	StringBuffer sl = new StringBuffer(data.length);

	// Each byte becomes one char with no decoding, and the loop stops one byte before the end, so
	// the last byte is not copied.
	for (int s = 0; s < data.length-1; s++)
		sl.append((char) data[s]);
	txt.setText(getRaw(sl.toString()));
}

public static void hinext(){
				// Needs stmpidx + skp to be inside lyrics; skp steps over the header lines the
				// test button counted.
				tstfrm.tsp.lrc.stra = lyrics[stmpidx+skp];
				tstfrm.tsp.lrc.repaint();
				tstfrm.repaint();
				ok = false;
				}

/**
 * Any x other than 0 only stops playback and rewinds the counters; 0 also clears every text field,
 * the tag editor, the album art and the undo history.
 */
public static void reset(int x){
	
	
	playState = "Play";
	pse.setIcon(playicn);
	mp3.bool = true;
	mp3.i = 0;
	mp3.close();
	lineidx = 0;
	ty = 273;
	skp = 0;
	stmpidx = 0;
	testing = false;
	playing = false;
	
	bgpane.dspa.stopDSP();

	if(x == 0){
	txt1.setText("");
	txt.setText("");
	jtfld.setText("");
	
	titlefld.setText("");
	artistfld.setText("");
	albumfld.setText("");
	
	filename = null;
	lineidx = 0;
	stmpidx = 0;
	ty = 273;
	tck2 = 0;
	skp = 0;
	un = new Stack<String>();
	re = new Stack<String>();
	preloc = 0;
	unloc = new Stack<Integer>();
	reloc = new Stack<Integer>();

	seeking = false;

	ok = true;
	bgpane.albmchanged = false;
	bgpane.albm = null;
	bgpane.repaint();
	
	full.titfld.setText("");
	full.artfld.setText("");
	full.albfld.setText("");
	full.genfld.setText("");
	full.trcfld.setText("");
	full.yerfld.setText("");
	full.comfld.setText("");
	full.albm1 = null;
	full.repaint();
	
	}
	// stopped() also zeroes mp3.playd, which the lines above leave alone.
	stopped();
}

public static void procap(int i, int ii) {
}

/**
 * Uses the rise curr - bk: a rise from 4 to 8 sets the latch, and it captures only when 500 ms
 * have passed since strt, auto is on and no test runs. E.g. curr 20 and bk 14 give 6, which
 * triggers. A rise above 15 clears the latch; a rise of exactly 3, or from 9 to 15, changes
 * nothing.
 */
public static void procap(int curr, int prev, int bk) {
	if ((((curr-bk) > 3) & ((curr-bk) < 9)) & !capbool){
		ends = System.currentTimeMillis();
		if (((ends-strt) > 500)){
		capbool =true;
		if(!testing & okauto)capt();
		}
		else 
		capbool =true;
	}
	else if (((curr-bk) < 3) & capbool) {
		strt = System.currentTimeMillis();
		if(((ends-strt) > 500))
		capbool = false;
	}
	 else if ((curr-bk) > 15)
	capbool = false;
}

public static void capt(){
	// Same steps as the capture button, plus a new strt so that procap waits 500 ms before the
	// next automatic capture.
	strt = System.currentTimeMillis();
	un.push(txt1.getText());
	unloc.push(preloc);
	String nl = txt.getText();
	Pattern p = Pattern.compile("\n");
	String[] s = p.split(nl);
	String before = txt1.getText();
	String txt1str;
	if (((s[lineidx] == null) | (s[lineidx].length() < 0))) {
	txt1str = "........";
	} else
	txt1str = s[lineidx];

	int k = (int) ((mp3.elapsedTm/1000)/1000);
	int mins,secs;
	int i = mp3.playd+k;
	mins = i/60;
	secs = i%60;
	txt1.setText((before+"[" + mins + " : " + secs + "] "+ txt1str+ "\n"));
	lineidx++;
	jtfld.setText(s[lineidx]);
	preloc = sldr1.getValue();
	}

/**
 * Rewinds playback and the capture line without touching text, tags or history.
 */
public static void stopped(){
	
	playState = "Play";
	pse.setIcon(playicn);
	mp3.bool = true;
	mp3.i = 0;
	mp3.playd = 0;
	mp3.close();
	lineidx = 0;
}

/**
 * For each line, keeps the text between the first and second "]", e.g. "[1:23]Hello" gives
 * "Hello". A line with nothing after its first "]", such as "[ar:Artist]", gives no text.
 */
public static String getRaw(String raw) {
	Pattern p = Pattern.compile("\n");
	Pattern q3 = Pattern.compile("]");
	String[] nli = p.split(raw);
	String[] ref = new String[nli.length];
	for(int i=0;i<nli.length;i++){
		String[] conv = q3.split(nli[i]);
		ref[i] = conv.length > 1 ? conv[1] : "";
		}
	StringBuffer last = new StringBuffer();

	for(int j=0;j<nli.length;j++){
		last.append(ref[j]+"\n");
	}
	// A 0xFE byte cast through a signed byte in disasmb becomes U+FFFE, so those chars and NULs
	// are removed, and trim drops blank lines at both ends.
	String upd = last.toString().replace("\0", "").replace("\ufffe", "").trim();
	return upd;
}

public static void main(String[] args) {
	// The window is built on the Swing event dispatch thread.
	SwingUtilities.invokeLater(new Runnable() {

		public void run() {
			new gui();

		}
	});

}

}

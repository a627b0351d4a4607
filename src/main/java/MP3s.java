/*
 * Opens an audio file for playback through BasicPlayer and fills the static fields of gui with its
 * length, tags, genre, lyrics and pictures. The constructor stores the path in the static
 * filename, which opened() and play() both read. play() builds the static player and registers
 * this object, so BasicPlayer then calls opened(Object, Map), stateUpdated and progress. These
 * callbacks drive the slider, clock, spectrum display and lyric highlighting. close() stops the
 * player and resets that state, so nearly all state is shared through static fields across
 * instances.
 */
import com.beaglebuddy.mp3.MP3;
import com.beaglebuddy.mp3.id3v23.ID3v23Frame;
import com.beaglebuddy.mp3.id3v23.frame_body.ID3v23FrameBodyAttachedPicture;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import entagged.audioformats.AudioFile;
import entagged.audioformats.AudioFileIO;
import entagged.audioformats.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Vector;

import javax.sound.sampled.SourceDataLine;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerException;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

class MP3s implements BasicPlayerListener {

	
	static Thread th;
	static Thread th1;
	/**
	 * Static, so each new instance replaces the path used by every other instance.
	 */
	static String filename;
	/**
	 * Null means nothing is playing; close() sets it back to null, and PlayerWatcher spins until
	 * then.
	 */
	static BasicPlayer player;
	BasicController control;
    static AudioFile info;
    static Tag tags;
    static MP3 info1;
    boolean bool;
    int i;
    int tycn = 5;
    static int mingain;
    static int maxgain;

    /**
     * Latest playback position in microseconds, as reported by progress.
     */
    static long elapsedTm = 0;
    static int duration = 0;
    static long flen = 0;
    /**
     * Seconds added to the elapsed time before it is shown on the slider and clock.
     */
    static int playd = 0;
    /**
     * Properties passed to the opened callback; stateUpdated reads the output line from them.
     */
    static Map props;
    
	public MP3s(String fileName) {
		filename=fileName;
	}

	public void close() {
		if(player!=null)
		{
		// Resets the position, slider and clock as well, so the next file starts at "0 : 0".
		try {player.stop();elapsedTm=0;player=null;th1=null;gui.sldr1.setValue(0);gui.jtfld1.setText("0 : 0");} 
		catch (BasicPlayerException e) {System.out.println(e);}
		}
	}

	public void opened() {
		try {
			// First pass with mp3agic; if getId3v2Tag returns null, the calls below throw and the
			// catch only prints the trace, leaving the second pass to run.
			Mp3File mp3file = new Mp3File(filename);
				ID3v2 id3v2 = mp3file.getId3v2Tag();
				// Shown without zero padding, e.g. 245 seconds becomes "4 : 5".
				gui.jlab.setText(""+(mp3file.getLengthInSeconds()/60)+" : "+(mp3file.getLengthInSeconds()%60));
				duration=(int)mp3file.getLengthInSeconds();
				gui.sldr1.setMaximum((int)mp3file.getLengthInSeconds());
				gui.txt1.setText("[ar] "+id3v2.getArtist()+"\n"
						+"[al] "+id3v2.getAlbum()+"\n"
						+"[ti] "+id3v2.getTitle()+"\n");
				gui.artistfld.setText(id3v2.getArtist());
				gui.albumfld.setText(id3v2.getAlbum());
				gui.titlefld.setText(id3v2.getTitle());
				gui.full.artfld.setText(id3v2.getArtist());
				gui.full.albfld.setText(id3v2.getAlbum());
				gui.full.titfld.setText(id3v2.getTitle());
				gui.full.genfld.setText(id3v2.getGenre()+"");
				gui.full.yerfld.setText(id3v2.getYear()+"");
				gui.full.trcfld.setText(id3v2.getTrack()+"");
				gui.full.comfld.setText(id3v2.getComment());
				gui.full.Art=id3v2.getArtist();
				gui.full.Alb=id3v2.getAlbum();
				gui.full.Tit=id3v2.getTitle();
				gui.full.Gen=id3v2.getGenreDescription();
				gui.full.Yer=id3v2.getYear()+"";
				gui.full.Trc=id3v2.getTrack()+"";
				gui.full.Com=id3v2.getComment();
				// Genre ids 0 to 79 map straight to combo indexes. Any other id has its
				// description appended and selected at index 80, so the description an earlier file
				// appended there is removed first.
				if(gui.full.genrfld.getItemCount()>80) gui.full.genrfld.removeItemAt(80);
				if(id3v2.getGenre()>-1 && id3v2.getGenre()<80)
				{
				gui.full.genrfld.setSelectedIndex(id3v2.getGenre());	
				}
				else
				{
				gui.full.genrfld.addItem(id3v2.getGenreDescription());
				gui.full.genrfld.setSelectedIndex(80);	
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
	        File file = new File(filename);
	        // Cleared first so that, if reading fails, the lyrics check below still sees null and
	        // opens the dialog.
	        info1 = null;
	        flen=file.length();
	        info = AudioFileIO.read(file);
	        tags = info.getTag();
	        info1 = new MP3(file);
	        // The second pass overwrites the length, slider maximum and tag fields set by the
	        // first pass.
	        gui.jlab.setText(""+(info.getLength()/60)+" : "+(info.getLength()%60));
	        duration=info.getLength();
	        gui.sldr1.setMaximum(info.getLength());
	        gui.txt1.setText("[ar:"+tags.getFirstArtist()+"]\n"
	        		+"[al:"+tags.getFirstAlbum()+"]\n"
	        		+"[ti:"+tags.getFirstTitle()+"]\n");
	        gui.artistfld.setText(tags.getFirstArtist());
	        gui.albumfld.setText(tags.getFirstAlbum());
	        gui.titlefld.setText(tags.getFirstTitle());
	        gui.bgpane.albmchanged=false;
	       
	        if(info1.getLyrics()!=null)
	        gui.txt.setText(info1.getLyrics());
	        // Local counter that shadows the field i; numbering restarts at 0 for each file.
	        int i=0;
	        Vector v = info1.getPictures();
	        // write every embedded picture out as img<n>.jpg
	        for(Object frame:v)
	        {
	        	 ID3v23Frame frm = (ID3v23Frame)frame;
	        	 ID3v23FrameBodyAttachedPicture aframe = (ID3v23FrameBodyAttachedPicture)frm.getBody();
	        	 // Written to the working directory, so pictures from the previous file with the
	        	 // same index are overwritten.
	        	 FileOutputStream fs = new FileOutputStream("img"+i+".jpg");
	        	 fs.write(aframe.getImage());
	        	 fs.close();
	        	 i++;
	        }
		
		}
		catch(Exception e)
		{
			System.out.println("Problem playing file "+filename);
		e.printStackTrace();
		}
		
	// Opens dialog type 2 when lyrics are missing or shorter than 50 characters.
	if(info1!=null && info1.getLyrics()!=null)
       {
		if(info1.getLyrics().length()<50)
		{
			new JD(gui.jfrm, 2);
			
		}
       }
       else
    	   {
			new JD(gui.jfrm, 2);
    	   }
	
	
	
	}
	public static class PlayerWatcher extends Thread{
		PlayerWatcher()
		{
			
		}
	    public void run(){
	        // Busy-waits on the static player with no pause until close() clears it.
	        while(player!=null){}
	    }
	}
	public void opened(Object stream, Map properties) {
		
		props=properties;
		System.out.println("\n\nThis is it : \n\n"+properties);
	}

	public void setController(BasicController controller) {
		control = controller;
	}


	/**
	 * Converts microseconds to whole seconds: 125,300,000 µs with playd 10 gives 135 seconds,
	 * shown as "2 : 15".
	 */
	public void progress(int bytesread, long microseconds, byte[] pcmdata, Map properties) {
		elapsedTm = microseconds;
			
		if(!gui.seeking)
			{
		gui.sldr1.setValue((int)(elapsedTm/1000/1000)+playd);
			}
		int tmnowm = (int)((elapsedTm/1000/1000)+playd)/60;
		int tmnows = (int)((elapsedTm/1000/1000)+playd)%60;
		gui.jtfld1.setText(tmnowm+" : "+tmnows);		
		// Passes the raw PCM bytes of each chunk to the spectrum display.
		gui.bgpane.dspa.writeDSP(pcmdata);

		
		if(gui.testing&!gui.seeking)
			{		
		gui.tstfrm.tsp.sldr.setValue((int)(elapsedTm/1000/1000)+playd);
			}

		try
			{
		// Lyric stamps in gui.stamps are in whole seconds. Before the current stamp, ok is set. Past it,
		// the index only advances. On the exact second with ok set, the next line is highlighted
		// and ty moves up by one font line height. Advancing stmpidx keeps the many callbacks
		// within that second from firing it twice.
		if(gui.testing&gui.stamps[gui.stamps.length-1]>tmnowm*60+tmnows)
		{	
			// Bounds check on the stamp index shifted by skp before the array is read.
			if (gui.stmpidx+gui.skp+1<gui.stamps.length+2) 
			{
			if(tmnowm*60+tmnows<gui.stamps[gui.stmpidx+gui.skp])
			{
			gui.ok=true;
			
			}
			else if(tmnowm*60+tmnows>gui.stamps[gui.stmpidx+gui.skp])
			{
			gui.stmpidx++;}
			else if(tmnowm*60+tmnows==gui.stamps[gui.stmpidx+gui.skp]&gui.ok)
			{
			gui.hinext();
			gui.stmpidx++;
			gui.ty-=(gui.tstfrm.tsp.lrc.getGraphics().getFontMetrics().getHeight());}
			}
		} 
			}
		catch(NullPointerException npe)
			{

			}
	}

	public void stateUpdated(BasicPlayerEvent event) {

		int state = event.getCode();
		System.out.println(event);
		if(state==BasicPlayerEvent.EOM)
		{
			gui.stopped();
		}
		
		// playback started: hook the spectrum analyser to the output line
		else if(state==BasicPlayerEvent.PLAYING)
		{
		// If the player did not report its output line, the spectrum display is not started.
		if(props.containsKey("basicplayer.sourcedataline"))	
			{
			gui.bgpane.dspa.setupDSP((SourceDataLine) props.get("basicplayer.sourcedataline"));
			gui.bgpane.dspa.startDSP((SourceDataLine) props.get("basicplayer.sourcedataline"));
			gui.bgpane.dspa.setSpectrumAnalyserBandCount(20);
			}
		
		
		}

		
		
	}

	/**
	 * Each call creates a new player in the static field, replacing the one that close() would
	 * stop.
	 */
	public void play() {
		
		try {
			File file = new File(filename);
			player = new BasicPlayer();
			// The listener is registered before open so the opened callback fills props before any
			// state events arrive.
			player.addBasicPlayerListener(this);
			player.open(file);
			player.play();
			// Gain limits are read only after open and play have succeeded, truncated to int.
			mingain=(int)player.getMinimumGain();
			maxgain=(int)player.getMaximumGain();
		} catch (Exception e)
			{
			// Any failure while opening or starting shows dialog type 0 on gui.full1.
			new JD(gui.full1,0);	
			System.out.println(e);
			}
	}

	


	
	
}

/*
 * Lets the user browse bundled songs, preview one with its lyrics in a dialog, and pick it for
 * later use. On creation it copies each raw audio resource to a numbered MP3 file on external
 * storage and builds the song list from the file names in the `lyrics` asset folder. Tapping a row
 * stores the position in `Utils.curP2` and opens the dialog, which plays `<position>.mp3` and
 * shows `lyrics/<name>.txt`. Every handler shares the single `player` field, which is null
 * whenever nothing is loaded. `stopPlaying` is the only place that releases it.
 */
package com.lanmefen.lyrical.video.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Addmusics2 extends Activity
{
	  MediaPlayer player;
	  /**
	   * Display names in asset-listing order, kept static so the same position can index them from
	   * every handler.
	   */
	  public static ArrayList<String> songNames = new ArrayList<String>();
	  /**
	   * Holds every line of one fixed lyrics asset, reloaded from scratch on each creation.
	   */
	  public static ArrayList<String> lrLines = new ArrayList<String>();
	  Dialog dialog;
	   String mPath;
	   ImageView playButton;
		ImageView pauseButton;
		ImageView back,btn3,backs;
	
	  ListView lv;
	   SeekBar seekBar;

	  TextView txt;
	   /**
	    * Created on the main thread, so `seekTask` runs there and may touch the views directly.
	    */
	   Handler handler = new Handler();
	   /**
	    * File names under `lyrics` from the asset manager; it stays null if listing throws.
	    */
	   String[] lyricsarray;

	  @SuppressLint("SdCardPath")
	@Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	       setContentView(R.layout.activity_addmusics);
	     
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        lv = findViewById(R.id.list);
			backs=findViewById(R.id.backy);
			
			// Set to 1 here and to 0 once a song row is tapped.
			Utils.fl2=1;
			
			
			backs.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							onBackPressed();

						}
					});
			
	        try {
				lyricsarray = getAssets().list("lyrics");
			} catch (Exception e) {}
			// The array index becomes the output file name, so `sound[i]` is written as `i.mp3`,
			// and list position i is later played from that file.
			int[] sound = { R.raw.hatte_katte, R.raw.kabhi_choto_choti,R.raw.lets_rain_the_friendship,  R.raw.logon_ko_aate_hai, R.raw.mere_dil_ki_ye, R.raw.tu_zaroorat_hai,R.raw.we_only_wanna_fly_high,R.raw.yaaro_ne_mere,R.raw.yaaron_ki_yaari,R.raw.yeh_dosti_tere_dumpe_hai};
			for (int i = 0; i < sound.length; i++) 
			{
			try
			{
					String path = Environment.getExternalStorageDirectory() + "/Lyricalvideostatus";
				    File dir = new File(path);
					// Copying is skipped only when the folder could not be created and does not
					// already exist; `mkdirs` returns false for an existing folder, so
					// `isDirectory` covers that case.
					if (!dir.mkdirs() && !dir.isDirectory()) 
					{}
					else 
					{CopyRAWtoSDCard(sound[i], path + "/" + i + ".mp3");}
			} 
			catch (Exception e) 
			{
					 e.printStackTrace();
			}
			}
			 //LOAD LYRICS
			  lrLines.clear();
				try 
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("lyrics/chuliya_tune.txt")));
					String mLine = reader.readLine();
					while (mLine != null) 
					{
					    lrLines.add(mLine);
					    mLine = reader.readLine();
					}
					reader.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				
		       
		        songNames.clear();
		
		        for (String lm : lyricsarray)
		        {
		        	// Keeps the text before the first dot, e.g. "a.b.txt" gives "a"; this name is
		        	// also used to reopen `lyrics/<name>.txt` in the dialog.
		        	songNames.add(lm.split("\\.")[0]);
		        }

				lv.setAdapter(new GalleryAdapter(Addmusics2.this, songNames));
	     
				// The row position selects both the name in `songNames` and the file `<pos>.mp3`,
				// so asset order has to match the order of `sound`.
				lv.setOnItemClickListener(new OnItemClickListener() 
				{
						public void onItemClick(AdapterView<?> av, View arg1, int pos,long id)
						{
							
								Utils.fl2 = 0;   
							    Utils.curP2= pos;
								dialogSong();
				
						}
				});

	    }
	  
	  /**
	   * Runs `SeekUpdation` again, giving a once-per-second loop that ends once `player` is null.
	   */
	  Runnable seekTask = new Runnable() {

          @Override
          public void run() {
              SeekUpdation();
          }
      }; 

      /**
       * Seek bar update
       */
      public void SeekUpdation() 
      {
    	  // Seek bar progress is in milliseconds because its max is set to the track duration; the
    	  // reschedule happens only while a player exists.
    	  if(player != null) 
  	    {
              seekBar.setProgress(player.getCurrentPosition());
              handler.postDelayed(seekTask, 1000);
  	    }
 
      }
    
	
	 public void dialogSong() 
	 {
		 
	    dialog = new Dialog(Addmusics2.this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    // Width is 6/5 of the screen width, e.g. 1296 px on a 1080 px screen.
	    int wd=(getResources().getDisplayMetrics().widthPixels)*6/5;
	    dialog.getWindow().setLayout(wd, LayoutParams.WRAP_CONTENT);
	    dialog.setContentView(R.layout.song_dialog);
	      
	    
	    playButton = dialog.findViewById(R.id.button1);
	    pauseButton = dialog.findViewById(R.id.button2);
	    ImageView selectButton = dialog.findViewById(R.id.nxt);
	    ImageView close = dialog.findViewById(R.id.closy);
	    
	    txt=dialog.findViewById(R.id.txt);
	    TextView lyric=dialog.findViewById(R.id.lyry);
	    LinearLayout popy=dialog.findViewById(R.id.popy);
	    lyric.setMovementMethod(new ScrollingMovementMethod());
	    
	    
	    // Sizes are scaled from a 1080×1920 reference, e.g. 860 wide on a 720 px screen gives
	    // 860*720/1080 = 573 px, using integer division.
	    LinearLayout.LayoutParams popyparams = new LinearLayout.LayoutParams(
				860*getResources().getDisplayMetrics().widthPixels/1080,900*getResources().getDisplayMetrics().heightPixels/1920);
	    
	    popyparams.gravity = Gravity.CENTER;
	    popy.setLayoutParams(popyparams);
		
		RelativeLayout.LayoutParams selectButtonParams = new RelativeLayout.LayoutParams(
				201*getResources().getDisplayMetrics().widthPixels/1080,89*getResources().getDisplayMetrics().heightPixels/1920);
		selectButton.setLayoutParams(selectButtonParams);
		
		
		RelativeLayout.LayoutParams cstparams = new RelativeLayout.LayoutParams(
				 80*getResources().getDisplayMetrics().widthPixels/1080, 80*getResources().getDisplayMetrics().heightPixels/1920);	
		cstparams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		close.setLayoutParams(cstparams);
	    
		RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(
				90*getResources().getDisplayMetrics().widthPixels/1080,90*getResources().getDisplayMetrics().heightPixels/1920);
		playButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		playButton.setLayoutParams(playButtonParams);
		pauseButton.setLayoutParams(playButtonParams);
		
	    // The number matches the copy step in `onCreate`.
	    mPath = Environment.getExternalStorageDirectory()+ "/Lyricalvideostatus/"+Utils.curP2+".mp3";
	        	
	    txt.setText(songNames.get(Utils.curP2));
	
	    // Releases any earlier player before a new one is created for this song.
	    // `MediaPlayer.create` returns null if the file cannot be prepared.
	    stopPlaying();
	    player = MediaPlayer.create(Addmusics2.this,Uri.parse(mPath));
	       
	    
	    
	    seekBar = dialog.findViewById(R.id.seekBar1);
	   
	  
	        AssetManager mngr = getAssets();

	        InputStream is;
	        try 
	        {
	            is = mngr.open("lyrics/" + songNames.get(Utils.curP2) + ".txt");
	            // The buffer is sized from `available()` and filled in one `read`. Any failure
	            // leaves the lyric view empty with no message.
	            byte[] buf = new byte[is.available()];
	            is.read(buf);
	            is.close();

	            lyric.setText(new String(buf));
	        } 
	        catch (Exception e) 
	        {

	        }
	    
	   
	        
	    try 
	    {
	        // This is in a try block because `player` may be null if `create` failed; the
	        // exception is only logged.
	        seekBar.setMax(player.getDuration());
	
	    } 
	    catch (Exception e) 
	    {
	        Log.e("JJ", e.toString());
	    }
	    
	    // Closing the dialog in any way resets the progress and the resume point and releases the
	    // player. This ends the seek loop.
	    dialog.setOnDismissListener(new OnDismissListener() 
	    {
	        public void onDismiss(final DialogInterface dialog) 
	        {
	            seekBar.setProgress(0);
	            lastPosition = 0;
	            stopPlaying();
	        }
	    });
	    
	    // Starts the progress loop even though the player created above has not been started yet.
	    SeekUpdation();
	    
	    playButton.setOnClickListener(new OnClickListener() 
	    {

	        @Override
	        public void onClick(View arg0) 
	        {
	        	
	        	playButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
	        	
				
				// Each play builds a fresh player from `mPath` and then resumes at `lastPosition`.
				// The player prepared when the dialog opened is released here rather than started.
				if (player == null || !player.isPlaying()) 
				{
	       		    SeekUpdation();
	       		     // release the previous player before creating a new one
	       		     if (player != null)
	       		     {
	       		    	 stopPlaying();
	       		     }

	       		     player = MediaPlayer.create(Addmusics2.this,Uri.parse(mPath));
	       		     if (player != null)
	       		     {
	       		     player.seekTo(lastPosition);
	       		     player.start();
	       		     seekBar.setMax(player.getDuration());
	       		     seekBar.setProgress(player.getCurrentPosition());
	       		     }
	       	    } 
	    		
	        }
	    });
	    
	    close.setOnClickListener(new OnClickListener()
	    {

	        @Override
	        public void onClick(View arg0) 
	        {
	        	dialog.dismiss();
	        }
	    });

	    pauseButton.setOnClickListener(new OnClickListener()
	    {

	        @Override
	        public void onClick(View arg0) 
	        {
	        	playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				
				// The paused position is saved so the next play, which recreates the player,
				// resumes at the same point.
				if (player != null)
				{
					
		            player.pause();
		            lastPosition = player.getCurrentPosition();
		            seekBar.setProgress(player.getCurrentPosition());
		    			
		 			}
	      }
	    });
	    
	    selectButton.setOnClickListener(new OnClickListener() 
	    {

	        @Override
	        public void onClick(View arg0) 
	        {
	        	
	        	stopPlaying();
	        	// Hands the chosen file path and index to the shared `Utils` fields. `RESULT_OK`
	        	// then tells the caller a song was picked.
	        	Utils.savedpath = mPath;
								
				Utils.songIndex2 = Utils.curP2;
				Utils.songIndex = Utils.curP2;
				Utils.sMusic = songNames.get(Utils.songIndex2);
				Addmusics2.this.setResult(RESULT_OK);
	        	finish();
	        }
	    });
	    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) 
	        {
	        	
	        	// Dragging maps straight to milliseconds, e.g. progress 30000 resumes at 30 s. On
	        	// release playback starts even if the song was paused.
	        	if (player != null)
	        	{
		            player.seekTo(seekBar.getProgress());
		            player.start();
	        	}
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) 
	        {
	        	if (player != null)
	        	{
	        		player.pause();
	        	}
	        }

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress,
	                boolean fromUser) 
	        {
	        	
	        }
	    });

	    dialog.show();
	 }

	    /**
	     * Resume point in milliseconds. The pause button sets it and dismissing the dialog clears
	     * it to 0.
	     */
	    int lastPosition = 0;
	    ArrayList<String> lyrics = new ArrayList<String>();

	    /**
	     * Stop Playing
	     */
	    public void stopPlaying() 
	    {
	        // Setting the field to null after release is what the null checks elsewhere and the
	        // seek loop rely on.
	        if (player != null) 
	        {
	        	player.stop();
	            player.release();
	            player = null;
	        }
	    }
	    
	    @SuppressWarnings("resource")
	    private void CopyRAWtoSDCard(int id, String path) throws IOException
	    	{
	    	    // Overwrites any file already at `path`. The output stream opens before the
	    	    // resource, and both are closed in the `finally` block once the loop starts.
	    	    FileOutputStream out = new FileOutputStream(path);
	    	    InputStream in = getResources().openRawResource(id);
	    	    byte[] buff = new byte[1024];
	    	    int read = 0;

	    	    try 
	    	    {
		    	    // `read` returns -1 at the end of the stream, which ends the loop. Chunks are
		    	    // at most 1024 bytes and only `read` bytes are written each time.
		    	    while ((read = in.read(buff)) > 0) 
		    	    {
		    	      out.write(buff, 0, read);
		    	    }
	    	    } 
	    	    finally 
	    	    {
	    	      in.close();
	    	      out.close();
	    	    }
	    	}
	    
	    @Override
		public void onBackPressed() 
		{
			super.onBackPressed();
			finish();
		}



		@Override
	    public void onPause() 
	    {
	        super.onPause();
	        // Only a playing player is released here; a paused one is released by the dismiss
	        // listener below.
	        if(player != null && player.isPlaying())
	        {
	        	stopPlaying();
	        }
	        
	        
	        // Dismissing triggers that listener, which stops playback and resets the seek state
	        // whenever the activity leaves the foreground.
	        if(dialog != null)
	        {
	        	dialog.dismiss();
	        }


	    }

	    @Override
	    public void onDestroy() 
	    {
	        super.onDestroy();
	        if (player != null && player.isPlaying()) 
	        {
	        	stopPlaying();
	        }
	    }


}

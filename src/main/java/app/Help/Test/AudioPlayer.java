/*
 * Plays audio through one static MediaPlayer shared by all callers. play makes a new player for
 * each call. A local path is used only if the file exists, and an http or https URL is streamed
 * with its buffering percent stored. The player is then prepared in the background, starts when
 * ready and is released when it ends. playAsset copies an app asset into the files directory once
 * and plays that copy. Failures become RuntimeExceptions.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioPlayer{

	private static boolean over; //是否播放完毕
	private static MediaPlayer player;
	/**
	 * Holds the last buffering percent, 0 to 100, and is set only for http or https sources; play
	 * resets it to 0.
	 */
	private static int Progress;
	private static int MAX_VOLUME = 100;

	private static void setProgress(int progress1){
		Progress = progress1;
	}
	
	private static boolean writeStreamToFile(InputStream input, File file) throws FileNotFoundException,
		IOException 
	{
		// Copies in 1 KB chunks. Both streams are always closed, and a partly written file is
		// deleted.
		boolean done = false;
		try
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				byte[] buffer = new byte[1024];
				int len;
				while ((len = input.read(buffer)) != -1)
				{
					out.write(buffer, 0, len);
				}
				out.flush();
			}
			finally
			{
				out.close();
			}
			done = true;
		}
		finally
		{
			input.close();
			if (!done)
			{
				file.delete();
			}
		}
		// Reached only after the copy finished, as any failure throws before this point.
		return true;
	}
	
	public static final void play(String address){
		Progress = 0;
		player = new MediaPlayer();
		over = false;
		try
		{
			if (address.startsWith("/"))
			{
				File ptfile = new File(address);
				if (ptfile.exists())
				{
					player.setDataSource(address);
				}
			}
			else if (address.startsWith("http://") || address.startsWith("https://"))
			{
				player.setDataSource(address);
				player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
					{
						@Override
						public void onBufferingUpdate(MediaPlayer p1, int p2)
						{
							setProgress(p2);
						}
					});
			}
			// Preparation runs in the background, so play returns before playback starts; the
			// prepared listener set below starts it.
			player.prepareAsync();
		}catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("播放音频文件地址不正确");
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
				@Override
				public void onPrepared(MediaPlayer p1)
				{
				p1.start();
				}
			});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer p1)
				{
					// After release, the static field still points to this player until the next
					// play replaces it.
					p1.release();
				}
			});
		return;}
	public static final void playAsset(Activity act,String filename){
		try{
			// For filename "music/a.mp3" this gives <filesDir>/assets/music/a.mp3.
			String extractedFilePath = act.getFilesDir().getAbsolutePath() + "/assets/" + filename;
			File audioFile = new File(extractedFilePath);
			// The asset is copied only when no copy exists, so an existing file is played as it
			// is.
			if (!audioFile.exists())
			{
				copyAssetToFile(act,filename,extractedFilePath);
			}
			play(extractedFilePath);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("播放音频文件地址不正确");
		}
	}

	public static final boolean copyAssetToFile(Context context, String assetName, String outputPath) {
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            File outputFile = new File(outputPath);
			// Parent folders are made for nested asset names such as "music/a.mp3".
			if(!outputFile.getParentFile().exists()){
				outputFile.getParentFile().mkdirs();
			}
            // Returns the copy result; any error, such as a missing asset, is rethrown as a
            // RuntimeException naming both paths.
            return inputStream != null&&writeStreamToFile(inputStream,outputFile);
        } catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("写出资源文件( "+assetName+"或"+outputPath);
        }
    }
}

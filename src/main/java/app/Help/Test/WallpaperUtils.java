package app.Help.Test;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import uikit.core.widget.BasePage;

public class WallpaperUtils{
	public static final void setWallpaperFromFile(BasePage ctx,String file){
		try{
		// A null manager skips the call without notice. Only an IOException from setBitmap, or a file
		// that cannot be decoded, shows a toast; other errors propagate.
		WallpaperManager manager=(WallpaperManager) ctx.getSystemService("wallpaper");
		if(manager!=null){
		      Bitmap bitmap=BitmapFactory.decodeFile(file);
		      if(bitmap==null){
			      throw new IOException("Cannot decode image: "+file);
		      }
		      manager.setBitmap(bitmap);
			  Log.i("userdemo","wallpaper not null");
		}
		}catch(IOException e){
			Toast.makeText(ctx,"🤩Failed to set wallpaper: "+e,Toast.LENGTH_LONG).show();
		}
	}
}

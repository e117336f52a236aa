package app.Help.Test;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import uikit.core.widget.BasePage;

public class WallpaperUtils{
	public static final void setWallpaperFromFile(BasePage ctx,String file){
		try{
		// A null manager skips the call without notice. Only an IOException from setBitmap shows a
		// toast; other errors propagate.
		WallpaperManager manager=(WallpaperManager) ctx.getSystemService("wallpaper");
		if(manager!=null){
		      manager.setBitmap(BitmapFactory.decodeFile(file));
			  Log.i("userdemo","wallpaper not null");
		}
		}catch(IOException e){
			Toast.makeText(ctx,"🤩Failed to set wallpaper: "+e,Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Renders SVG text with Sharp, either into a wrapped view or onto a bitmap saved as a PNG file.
 */
package app.Help.Test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.pixplicity.sharp.Sharp;

import java.io.File;
import java.io.FileOutputStream;

import uikit.core.widget.BaseViewWrapper;

public class SvgUtils{
   public static final void loadSvgInto(String svg,BaseViewWrapper view){
	   Sharp.loadString(svg).into(view.getView());
   }
   
   /**
    * The drawable is stretched to exactly width by height. ARGB_8888 uses 4 bytes per pixel, so
    * 100x50 needs 20,000 bytes. PNG is lossless, so the quality value 100 does not change the
    * output.
    */
   public static final void saveSvgAsPng(String svg,int width,int height,String file){
	   Drawable drawable=Sharp.loadString(svg).getDrawable();
	   Bitmap newBitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888) ;
	   Canvas canvas=new Canvas(newBitmap);
	   drawable.setBounds(0,0,width,height);
	   drawable.draw(canvas);
	   try(FileOutputStream fileos=new FileOutputStream(new File(file))){
		   if(newBitmap.compress(Bitmap.CompressFormat.PNG,100,fileos)){
			   fileos.flush();
			   fileos.close();
		   }
		   
	   }catch(Exception e){}
   }
}

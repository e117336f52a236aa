/*
 * Shares text, or an image with text, through Android's share chooser, optionally limited to one
 * app package.
 */
package app.Help.Test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

public class ShareUtils{
	public static final void shareText(Context ctx,String text){
		shareTextToPackage(ctx,text,null);
	}
	public static final void shareTextToPackage(Context ctx,String text,String pkgname){
		shareContent(ctx,text,"",pkgname);
	}
	public static final void shareContent(Context ctx,String text,String image,String pkgname){
		Intent intent = new Intent(Intent.ACTION_SEND);
		if("".equals(image)){
			intent.setType("text/plain");
		}else{
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT,"分享到");
		intent.putExtra(Intent.EXTRA_TEXT,text);
		// NEW_TASK lets ctx be any Context, not only an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        // A null or empty package name leaves every app that handles ACTION_SEND in the chooser;
        // otherwise only that package is offered.
        if(pkgname!=null&&pkgname.length()!=0&&!pkgname.isEmpty()&&!"".equals(pkgname)){
			intent.setPackage(pkgname);
		}
		Intent chooserIntent=Intent.createChooser(intent,"分享到");
		ctx.startActivity(chooserIntent);
	}
}

/*
 * Shows an about screen whose views close it, open two linked pages, or share a subject and
 * message taken from string resources. Three share views send a plain-text ACTION_SEND intent
 * pinned to one app package, and the package is picked by whether the default locale is exactly
 * simplified Chinese. When that launch throws, five of the six branches fall back to a web share
 * address opened through openUrl, and the sixth shows a toast. onCreate wires every clickable view
 * to onClick and runs the version task, and onStart puts a decoded bitmap behind one view.
 */
package mobi.evnevik.android.metaldetect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public   class About extends Activity     implements View.OnClickListener{
	
	 /**
	  * Views url with ACTION_VIEW and adds FLAG_ACTIVITY_NEW_TASK when the context is not an
	  * Activity, because starting an activity from a non-activity context needs a new task. A null
	  * context or an empty url does nothing. ActivityNotFoundException is swallowed, so a fallback
	  * with no browser to handle it ends quietly.
	  */
	 private static void openUrl(Context context, String url) {
	        if (context != null && !TextUtils.isEmpty(url)) {
	            try {
	                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                if (!(context instanceof android.app.Activity)) {
	                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                }

	                context.startActivity(i);
	            } catch (ActivityNotFoundException e) {
	                // ignore
	            }
	        }
	    }
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(2130903040);
        // Every view listed here goes to onClick, which tells them apart by id, so a view added
        // here also needs a case there.
        findViewById(2131427336).setOnClickListener(this);
        findViewById(2131427335).setOnClickListener(this);
        findViewById(2131427337).setOnClickListener(this);
 
        findViewById(2131427332).setOnClickListener(this);
        findViewById(2131427333).setOnClickListener(this);
 
        findViewById(2131427334).setOnClickListener(this);
        findViewById(2131427329).setOnClickListener(this);
        // Called from onCreate, which already runs on the UI thread, so runOnUiThread runs the
        // task at once instead of queuing it.
        runOnUiThread(versionTask);
    }

    
    
    
    @Override
    protected void onDestroy() {
    
        super.onDestroy();
    }

    /**
     * The field initializer runs before onCreate, so the task exists by the time onCreate uses it,
     * and it holds a reference to this activity.
     */
    private Runnable versionTask = new AboutVersionTask(this);

   

   

  
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and consumes the event, and any other key keeps the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
         	finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Resources res = getResources();
        // The bitmap is decoded again on each onStart, so every return to the screen builds a new
        // background drawable.
        Bitmap bmp = BitmapFactory.decodeResource(res, 2130837505);
        View v = findViewById(2131427328);
        v.setBackgroundDrawable(new BitmapDrawable(res, bmp));
       
        
    }

    @Override
    protected void onStop() {
        super.onStop();
              
        View v = findViewById(2131427328);
        v.getBackground();
        // System.gc only asks for a collection, and the runtime may ignore it.
        System.gc();
    
    }
    
    
    @Override
	public void onClick(View view) {
		// True only for language zh with country CN and no variant, so zh_TW or plain zh take the
		// non-Chinese branches.
		boolean isChina = Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE);
        switch (view.getId()) {
        case 2131427329:
            // Closes the screen, the same as Back.
            finish();
            break;
        case 2131427332:
            // Views the URI held in a string resource with whatever app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(2131296292))));
            break;
        case 2131427333:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(2131296293))));
            break;
        case 2131427334: {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(2131296296));
            intent.putExtra(Intent.EXTRA_TEXT, getString(2131296297));
            startActivity(intent);
        }
            break;
        case 2131427335: {
        	// setPackage makes startActivity throw when that package is absent or cannot take
        	// plain-text ACTION_SEND, and the catch turns this into the fallback.
        	if (isChina){
        		String subject = getString(2131296296);
                String text = getString(2131296297);
                if (About.this != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        if (!(About.this instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                       

                        intent.setPackage("com.tencent.mm");

                        startActivity(intent);
                    } catch (Exception e) {
                        // In this branch the fallback only shows a short toast and opens no web
                        // page.
                        Toast.makeText(About.this, "您没有安装微信", Toast.LENGTH_SHORT).show();
                        
                    }
                }
        	} else {
        	  	String subject = getString(2131296296);
                String text = getString(2131296297);
                String urls = getString(2131296298);
                if (About.this != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        if (!(About.this instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                       

                        intent.setPackage("com.google.android.apps.plus");

                        startActivity(intent);
                    } catch (Exception e) {
                        // The link resource is appended as it is, without URLEncoder, unlike the
                        // title and text parameters in the other fallbacks.
                        openUrl(About.this,
                                new StringBuilder()
                                .append("https://plus.google.com/share?url=")
                                .append(urls)
                               
                                .toString());
                    }

                }
        	
        	
        	}
           
        }
        break;

        case 2131427336: {
        	if (isChina){
        		 String subject = getString(2131296296);
                 String text = getString(2131296297);
                 if (About.this != null) {
                     try {
                         Intent intent = new Intent(Intent.ACTION_SEND);
                         intent.setType("text/plain");
                         intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                         intent.putExtra(Intent.EXTRA_TEXT, text);
                         if (!(About.this instanceof android.app.Activity)) {
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         }
                        

                         intent.setPackage("com.sina.weibo");

                         startActivity(intent);
                     } catch (Exception e) {
                    	 // Builds the web share address with the message as the title parameter,
                    	 // percent-encoded as UTF-8, so "a b&c" becomes a+b%26c. If the text is
                    	 // empty the parameter is left with no value.
                    	 StringBuilder sb = new StringBuilder();
                    	 sb.append("http://v.t.sina.com.cn/share/share.php?");
                         sb.append("title=");
                         if (!TextUtils.isEmpty(text)) {
                             try {
                                 sb.append(URLEncoder.encode(text, "UTF-8"));
                               
                             } catch (UnsupportedEncodingException e1) {
                                 // UTF-8 is a charset every Java platform must support, so this
                                 // catch does not run in practice.
                                 e1.printStackTrace();
                             }
                         }
                        openUrl(About.this,sb.toString());
                     }

                 }
         	
        	}else {
        		 String subject = getString(2131296296);
                 String text = getString(2131296297);
                 if (About.this != null) {
                     try {
                         Intent intent = new Intent(Intent.ACTION_SEND);
                         intent.setType("text/plain");
                         intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                         intent.putExtra(Intent.EXTRA_TEXT, text);
                         if (!(About.this instanceof android.app.Activity)) {
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         }
                        

                         intent.setPackage("com.twitter.android");

                         startActivity(intent);
                     } catch (Exception e) {
                    	 StringBuilder sb = new StringBuilder();
                    	 // Same encoding as the other fallbacks, here put in the text query
                    	 // parameter.
                    	 sb.append("https://twitter.com/intent/tweet?text=");
                        
                         try {
                             if (!TextUtils.isEmpty(text)) {
                                 sb.append(URLEncoder.encode(text, "UTF-8"));
                             }
                         } catch (UnsupportedEncodingException e1) {
                             e1.printStackTrace();
                         }
                        openUrl(About.this,sb.toString());
                     }

                 }
         	
        	
        	}
        	
           
        }

        break;
        case 2131427337: {
        	if (isChina){
        		
       		 String subject = getString(2131296296);
             String text = getString(2131296297);
             if (About.this != null) {
                 try {
                     Intent intent = new Intent(Intent.ACTION_SEND);
                     intent.setType("text/plain");
                     intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                     intent.putExtra(Intent.EXTRA_TEXT, text);
                     if (!(About.this instanceof android.app.Activity)) {
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     }
                    

                     intent.setPackage("com.tencent.WBlog");

                     startActivity(intent);
                 } catch (Exception e) {
                	 StringBuilder sb = new StringBuilder();
                	 sb.append("http://share.v.t.qq.com/index.php?c=share&a=index&");
                     sb.append("title=");
                     if (!TextUtils.isEmpty(text)) {
                         try {
                             sb.append(URLEncoder.encode(text, "UTF-8"));
                           
                         } catch (UnsupportedEncodingException e1) {
                             e1.printStackTrace();
                         }
                     }
                    openUrl(About.this,sb.toString());
                 }

             }
     	
    	
    	}else {	
        	
        	// This branch shares the link resource as the text instead of the message, and its
        	// fallback passes the encoded link as the u parameter.
        	String subject = getString(2131296296);
            String urls = getString(2131296298);
            if (About.this != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, urls);
                    if (!(About.this instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                   

                    intent.setPackage("com.facebook.katana");

                    startActivity(intent);
                } catch (Exception e) {
               	 StringBuilder sb = new StringBuilder();
               	 sb.append("http://www.facebook.com/sharer/sharer.php?");
                 sb.append("u=");
                 if (!TextUtils.isEmpty(urls)) {
                     try {
                         sb.append(URLEncoder.encode(urls, "UTF-8"));
                       
                     } catch (UnsupportedEncodingException e1) {
                         e1.printStackTrace();
                     }
                 }
               openUrl(About.this,sb.toString());
                }

        	}
    	}
        }

        break;
    
		}
	}

   

}

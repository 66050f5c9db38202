/*
 * Shows one image at a time from the selected directory's local items in Configure, full screen,
 * with taps on the right or left half stepping forward or back. onCreate reads the starting index
 * from the intent, builds a root layout holding an image layout, and calls setImageLayout. That
 * method decodes the item from storage and picks a plain scaled ImageView, or a LongImageView for
 * images taller than the screen. Each image view writes the raw touch x into a shared field that
 * its click handler passes to nextOrPrevious, which moves the shared position and may load an
 * interstitial through AdFactory. A long press opens a dialog whose accept button saves the
 * current image to the media store on a worker thread while a non-cancellable progress dialog
 * blocks input.
 */
package com.zenvalin.beautyjjjneihantu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.gc.materialdesign.widgets.ProgressDialog;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.util.AdFactory;
import com.zenvalin.beautyjjjneihantu.util.FileFactory;
import com.zenvalin.beautyjjjneihantu.util.SPUtils;
import com.zenvalin.beautyjjjneihantu.widget.LongImageView;

@SuppressLint("ClickableViewAccessibility") public class ImageActivity extends Activity
{
    /**
     * Screen size in pixels, filled in onCreate before the first setImageLayout call, which needs
     * both values for scaling.
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout layout;
    
    /**
     * Index into the selected directory's local items; starts at the intent's "index" extra (0 if
     * absent) and is changed only by nextOrPrevious.
     */
    private int position;
    private ImageView guidImageView;
    private AdFactory adFactory;
    /**
     * Set by showDialog and cleared on each touch event reaching an image view, so an item click
     * delivered after a long press on a LongImageView does not also page.
     */
    private boolean longClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Configure.Singleton().setActivity(this);
        position = getIntent().getIntExtra("index", 0);
        layout = new RelativeLayout(this);
        setContentView(layout);
        layout.setBackgroundColor(Color.WHITE);
        imageLayout = new RelativeLayout(this);
        layout.addView(imageLayout);
        adFactory = new AdFactory(this, layout,imageLayout);
        // 获取屏幕尺寸（像素）
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels; // 屏幕高度（像素）
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）

        // Uses screenWidth and screenHeight, so it must come after the display metrics are read.
        setImageLayout(position);

        // No banner on the first launch: the "first" key is stored only below, after this check,
        // and that run shows the guide overlay instead.
        if (Configure.Singleton().isShowBanner() && SPUtils.contains(this, "first"))
        {
            adFactory.showBanner(Configure.Singleton().getBannerType());
        }
        
        if(!SPUtils.contains(this, "first"))
        {
        	SPUtils.put(this, "first", "yes");
        	guidImageView = new ImageView(this);
        	guidImageView.setBackgroundColor(Color.parseColor("#99000000"));
        	guidImageView.setImageResource(R.drawable.teach3);
            RelativeLayout.LayoutParams guidParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            		LayoutParams.MATCH_PARENT);
            // Added to the root after imageLayout so it draws on top; its touch listener hides it
            // and returns true, so that touch never reaches the image beneath.
            layout.addView(guidImageView, guidParams);
            guidImageView.setOnTouchListener(new View.OnTouchListener()
    		{
    			@SuppressLint("ClickableViewAccessibility")
                @Override
    			public boolean onTouch(View v, MotionEvent event)
    			{
    				guidImageView.setVisibility(View.GONE);
    				return true;
    			}
    		});
        }
    }

    private RelativeLayout imageLayout;
    private TextView desTextView;
    public int dip2px(float dpValue)
    { // dip转化为px
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1,
        // which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Raw screen x of the latest touch on the current image view, written by its touch listener
     * and read by its click handler to choose a direction.
     */
    private float x;

    private void nextOrPrevious(float x)
    {
        // With screenWidth 1080, x 600 advances while x 540 goes back, because 540 is not greater
        // than 540.
        if (x > screenWidth / 2)
        { // 右边
            position++;
            if (position <Configure.Singleton().getSelectedDirectory().getLocalItems().size()) 
            {
                setImageLayout(position);
            } else
            {
                // Clamp at the last item without reloading the current image or loading an ad.
                position = Configure.Singleton().getSelectedDirectory().getLocalItems().size() - 1;
                return;
            }
        } else
        { // 左面
            position--;
            if (position >= 0)
            {
                setImageLayout(position);
            } else
            {
                // Staying at 0 reloads nothing, and the ad check below skips position 0.
                position = 0;
            }
        }

        // With a step of 5, arriving at position 10 loads an interstitial while position 0 never
        // does; loading errors are printed and swallowed so paging goes on.
        if (Configure.Singleton().isShowInterstitialAd() && position != 0 && position % Configure.Singleton().getInterstitialAdStep() == 0)
        {
            try
            {
                adFactory.loadChaPing(Configure.Singleton().getChaPingType());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void setImageLayout(int position)
    {
        // A null bitmap leaves the previous views on screen unchanged.
        Bitmap bitmap = FileFactory.Sigleton().readFromSD(Configure.Singleton().getSelectedDirectory().getLocalItems().get(position));
        if (bitmap != null)
        {
            // Height after scaling to screen width; a 540x2000 bitmap on a 1080-wide screen gives
            // 4000, which exceeds a 1920 screen height and takes the long-image branch.
            int height = (int) (bitmap.getHeight() * ((float) screenWidth / bitmap.getWidth()));
            LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Places the image below the view with id 1, which is desTextView once its id is set
            // below.
            params.addRule(RelativeLayout.BELOW, 1);

            if (height > screenHeight)
            {// 超长图片
                // The decoded bitmap is freed here because LongImageView receives the file path,
                // the screen width and a quarter of the screen height instead.
                bitmap.recycle();
                LongImageView imageView = new LongImageView(this, Configure.Singleton().getSelectedDirectory().getLocalItems().get(position).getPath(),
                        screenWidth, screenHeight / 4);
                
                imageView.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id)
                    {
                        showDialog();
                        return true;
                    }
                });
                // Old views are removed first so imageLayout holds only the current caption and
                // image.
                imageLayout.removeAllViews();
                desTextView = new TextView(this);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageLayout.addView(desTextView, textParams);
                desTextView.setId(1);
                imageLayout.addView(imageView, params);
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        longClick = false;
                        x = event.getRawX();
                        // Returning false leaves the event to the view, so its click, item-click
                        // and long-click handling still run.
                        return false;
                    }
                });
                imageView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id)
                    {
                        if (!longClick)
                        {
                            nextOrPrevious(x);
                        }
                    }
                });
            } else
            {
                ImageView imageView = new ImageView(this);
                // Scales to exactly the screen width and the computed height, keeping the aspect
                // ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth,height, true);
                imageView.setImageBitmap(bitmap);
                imageLayout.removeAllViews();
                desTextView = new TextView(this);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageLayout.addView(desTextView, textParams);
                desTextView.setId(1);
                imageLayout.addView(imageView, params);
                // Returning true consumes the long press, so the click listener below does not
                // also page.
                imageView.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v)
                    {
                        showDialog();
                        return true;
                    }
                });
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        longClick = false;
                        x = event.getRawX();
                        return false;
                    }
                });
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        nextOrPrevious(x);
                    }
                });
            }
            String des = Configure.Singleton().getSelectedDirectory().getLocalItems().get(position).getDescription();
            if(!TextUtils.isEmpty(des))
            {
            	desTextView.setText(des);
                desTextView.setTextColor(Color.BLACK);
                desTextView.setTextSize(14f);
            }else
            {
            	// With no description the caption view is removed, leaving only the image.
            	imageLayout.removeView(desTextView);
            }
        }
    }
    
    
    private Dialog dialog;
    private void showDialog()
    {
        // Blocks the paging that a LongImageView item click could still deliver after this long
        // press.
        longClick = true;
        dialog = new Dialog(this, "提示","将该图片保存到本地相册？");
        dialog.show();
        if(Configure.Singleton().getColor()!=null)
        {
        	dialog.getButtonAccept().setBackgroundColor(Color.parseColor(Configure.Singleton().getColor()));
        }
       
        dialog.getButtonAccept().setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                // Created in the click handler on the main thread, so handleMessage runs there and
                // can dismiss the progress dialog on behalf of the worker thread.
                Handler handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        if (msg.what == 0x800)
                        {
                            saveProgressDialog.dismiss();
                        }
                    }
                };
                if (Configure.Singleton().getColor() != null)
				{
					saveProgressDialog = new ProgressDialog(ImageActivity.this,"正在保存。。。", Color.parseColor(Configure.Singleton().getColor()));
				} else
				{
					saveProgressDialog = new ProgressDialog(ImageActivity.this,"正在保存。。。");
				}
				saveProgressDialog.show();
				// Non-cancellable, so the user cannot page away or dismiss it until the worker
				// reports back.
				saveProgressDialog.setCancelable(false);
				saveProgressDialog.setCanceledOnTouchOutside(false);
				new Thread() {
        			public void run() {
        				// Re-reads the current item from storage rather than reusing a view's
        				// bitmap, since the long-image branch has already recycled its copy.
        				Bitmap bitmap = FileFactory.Sigleton().readFromSD(Configure.Singleton().getSelectedDirectory().getLocalItems().get(position));
        				try
        				{
        				    saveImageToDICM(bitmap);
        				}catch (Exception e) 
        				{
        					Message msgMessage = handler.obtainMessage(0x800);
                            msgMessage.sendToTarget();
						}
        				// Tells the main-thread handler to dismiss the progress dialog once the
        				// save attempt ends.
        				Message msgMessage = handler.obtainMessage(0x800);
                        msgMessage.sendToTarget();
        			}
        		}.start();
            }
        });
    }

    private ProgressDialog saveProgressDialog;
    /**
     * 保存图片到DICM
     */
    private void saveImageToDICM(Bitmap bitmap)
    {
        // A null bitmap saves nothing, and the caller still dismisses its progress dialog.
        if (bitmap != null)
        {
            try
            {
                // insertImage adds the bitmap to the media store with an empty title and
                // description and returns its URI as a string, or null if the insert fails.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                // Scans the path made by appending that string to the public DCIM directory path;
                // any exception here is swallowed.
                MediaScannerConnection.scanFile(this, new String[]
                {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + url
                }, null, null);
            } catch (Exception e)
            {
            }
        }
    }
}

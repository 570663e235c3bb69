/*
 * Lets the user compose a picture: the photo held by the Global application object sits under a
 * chosen frame drawable and a text sticker, and the whole layout can be tinted, saved as a PNG or
 * shared. onCreate wires the frame and effect thumbnails to onClick, which either swaps the frame
 * image or routes to applyEffect. applyEffect always filters the stored original bitmap, so
 * effects replace one another rather than stack. Two scroll panels hold the thumbnails, and their
 * booleans keep at most one panel open. addtxt edits the sticker through a dialog whose font index
 * and colour pass through the Global object, and both save and share go through saveImage, which
 * renders the on-screen layout to a file.
 */
package com.brarovio.sankranthi.frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Acts as the click listener for all seventeen thumbnails (ten frames, seven effects); onClick
 * tells them apart by view id.
 */
public class SelectedImageActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Text overlay created in code and added to frame_txt; addtxt changes its text, colour, font
	 * and size.
	 */
	StickerTextView stickerText;

	/**
	 * Reassigned each time addtxt builds a dialog; the OK handler reads it, so it refers to the
	 * field of the latest dialog.
	 */
	EditText textEditor;
	
	FrameLayout frameTextLayout;
	/**
	 * Application object shared with other screens; it holds the source bitmap, the chosen text
	 * colour and the chosen font index.
	 */
	Global app;
	FrameGalleryAdapter galleryAdapter;
	
	/**
	 * Replaced on every applyEffect call; the delayed task cancels whichever instance the field
	 * holds when it runs.
	 */
	ProgressDialog progressDialog;
	ImageView mainImageView;
	ImageView frameImageView;
	ScrollView framesScroll;
	
	/**
	 * Mirrors whether framesScroll is shown; selectframe, selecteffect and onClick keep the flag
	 * and the visibility in step.
	 */
	boolean framesVisible=false;
	
	ScrollView effectsScroll;
	boolean effectsVisible=false;
	
	ImageView frame1View;
	ImageView frame2View;
	ImageView frame3View;
	ImageView frame4View;
	ImageView frame5View;
	ImageView frame6View;
	ImageView frame7View;
	ImageView frame8View;
	ImageView frame9View;
	ImageView frame10View;
	
	ImageView effect1View;
	ImageView effect2View;
	ImageView effect3View;
	ImageView effect4View;
	ImageView effect5View;
	ImageView effect6View;
	ImageView effect7View;
	
	Spinner fontSpinner;
	ImageButton colorButton;
	
	/**
	 * Asks the VM for a collection before teardown; this is only a hint and may do nothing.
	 */
	@Override
	protected void onDestroy() {
		
		System.gc();
	    super.onDestroy();
	}
	
	
	
	/**
	 * Renders the layout rl, which holds the photo, frame and sticker, into a bitmap of its
	 * current size and writes it as a PNG under the Pongall Frames folder of external storage. The
	 * view must already be laid out, since createBitmap throws for a zero width or height. Returns
	 * the written file, or null when the write fails.
	 */
	private File saveImage(){
		
		 Calendar c = Calendar.getInstance();
		 RelativeLayout v=(RelativeLayout) findViewById(R.id.rl);
		 Bitmap b;
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(b);
	    	
	    	v.draw(canvas);
	           File root = Environment.getExternalStorageDirectory();
	    	  File file = new File( root.getAbsolutePath() + "/Pongall Frames/"); //it has your folder name
	    	  file.mkdirs();
	    	  // The name comes from the current time in milliseconds, so a reading of 123456 gives
	    	  // image123456.png; two saves in the same millisecond map to one name.
	    	  String image_name = "image"+String.valueOf(c.getTimeInMillis())+".png";
	    	  File fileWithinMyDir = new File(file,image_name);
	    	  // A write failure is told to the user, and null is returned with no scan and no rate prompt.
	    	  try {
	    	     FileOutputStream out = new FileOutputStream(fileWithinMyDir);
	    	     // The quality value has no effect for PNG, which is lossless.
	    	     b.compress(Bitmap.CompressFormat.PNG, 100, out);
	    	     out.flush();
	    	     out.close();

	    	  } catch (Exception e) {
	    	         	   e.printStackTrace();
	    	         	   Toast.makeText(SelectedImageActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
	    	         	   return null;
	    	  }
	    	  // Scanning the new path lets the media store index it so that gallery apps can list
	    	  // it; the completion callback does nothing.
	    	  MediaScannerConnection.scanFile(SelectedImageActivity.this,
	    			  new String[] {fileWithinMyDir.getPath()}, null,
	    			  new MediaScannerConnection.OnScanCompletedListener() {
	    			  public void onScanCompleted(String path, Uri uri) {
	    			  }
	    			  });
	    	  Toast.makeText(SelectedImageActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
	    	     
	    	     // The rating prompt follows each successful save until its OK button stores "1"
	    	     // under rate_status; Cancel only closes it, so the prompt comes back on the next
	    	     // save.
	    	     SharedPreferences prefs = getSharedPreferences("Rate_Preferences", MODE_PRIVATE);
	    	     String rate_status = prefs.getString("rate_status", "0");
	    	     if (rate_status == "0") {
	    			
	    			AlertDialog.Builder builder = new AlertDialog.Builder(SelectedImageActivity.this);
	    				builder.setTitle("Rate This App")
	    					.setMessage("Love this App...?   Please rate 5 Stars.")
	    					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(
	    								DialogInterface dialog, int which) {
	    							SharedPreferences prefs = getSharedPreferences("Rate_Preferences", MODE_PRIVATE);
	    							SharedPreferences.Editor editor = prefs.edit();
	    							editor.putString("rate_status", "1");
	    							editor.commit();
	    							// Opens the store page for this app's own package name through
	    							// a market: URI.
	    							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName()));
	    							startActivity(intent);
	    						}
	    					})
	    					.setNegativeButton("Cancel",
	    							new DialogInterface.OnClickListener() {
	    								@Override
	    								public void onClick(
	    										DialogInterface dialog,
	    										int which) {
	    									dialog.dismiss();
	    								}
	    							})
	    					.create().show();
	    		}
        
	    	    return fileWithinMyDir;
	   }
	
	/**
	 * Builds a sepia copy of src pixel by pixel. Each pixel is averaged to gray, then red is
	 * raised by 40 and green by 20, each capped at 255. For a pixel of (100, 150, 200) the average
	 * is 150, giving (190, 170, 150). The source bitmap is not modified.
	 */
	public Bitmap applySepia(Bitmap src) {
	    // image size
	    int width = src.getWidth();
	    int height = src.getHeight();
	   
	        // create output bitmap
	        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        final Canvas c = new Canvas(bmOut);
	        final Paint paint = new Paint();
	        final ColorMatrix cm = new ColorMatrix();

	        cm.setScale(.3f, .3f, .3f, 1.0f);
	        paint.setColorFilter(new ColorMatrixColorFilter(cm));
	        c.drawBitmap(src, 0, 0, paint);

	        // Go through all pixels
	        for (int x = 0; x < width; ++x) {
	            for (int y = 0; y < height; ++y) {
	                // get pixel color
	                int pixel = src.getPixel(x, y);
	                // get color on each channel
	                int R = Color.red(pixel);
	                int G = Color.green(pixel);
	                int B = Color.blue(pixel);
	                // apply grayscale sample
	                B = G = R = (R + G + B) / 3;

	                // apply intensity level for sepia-toning on each channel
	                R += 40;
	                if(R > 255) { R = 255; }

	                G += 20;
	                if(G > 255) { G = 255; }

	                B += 0;
	                if(B > 255) { B = 255; }

	                // set new pixel color to output image
	               bmOut.setPixel(x, y, Color.rgb(R, G, B));
	            }
	        }
	        
	        return bmOut;
	    
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.activity_selected_image);
				
		framesScroll=(ScrollView)findViewById(R.id.frames_scroll);
		effectsScroll=(ScrollView)findViewById(R.id.effects_scroll);
		// Both thumbnail panels start hidden, which matches the false initial values of the two
		// flags.
		framesScroll.setVisibility(View.GONE);
		effectsScroll.setVisibility(View.GONE);
		
		frame1View=(ImageView)findViewById(R.id.frame1);
		frame2View=(ImageView)findViewById(R.id.frame2);
		frame3View=(ImageView)findViewById(R.id.frame3);
		frame4View=(ImageView)findViewById(R.id.frame4);
		frame5View=(ImageView)findViewById(R.id.frame5);
		frame6View=(ImageView)findViewById(R.id.frame6);
		frame7View=(ImageView)findViewById(R.id.frame7);
		frame8View=(ImageView)findViewById(R.id.frame8);
		frame9View=(ImageView)findViewById(R.id.frame9);
		frame10View=(ImageView)findViewById(R.id.frame10);
		
		frame1View.setOnClickListener(this);
		frame2View.setOnClickListener(this);
		frame3View.setOnClickListener(this);
		frame4View.setOnClickListener(this);
		frame5View.setOnClickListener(this);
		frame6View.setOnClickListener(this);
		frame7View.setOnClickListener(this);
		frame8View.setOnClickListener(this);
		frame9View.setOnClickListener(this);
		frame10View.setOnClickListener(this);
		
		effect1View=(ImageView)findViewById(R.id.effect1);
		effect2View=(ImageView)findViewById(R.id.effect2);
		effect3View=(ImageView)findViewById(R.id.effect3);
		effect4View=(ImageView)findViewById(R.id.effect4);
		effect5View=(ImageView)findViewById(R.id.effect5);
		effect6View=(ImageView)findViewById(R.id.effect6);
		effect7View=(ImageView)findViewById(R.id.effect7);
		
		effect1View.setOnClickListener(this);
		effect2View.setOnClickListener(this);
		effect3View.setOnClickListener(this);
		effect4View.setOnClickListener(this);
		effect5View.setOnClickListener(this);
		effect6View.setOnClickListener(this);
		effect7View.setOnClickListener(this);
		
		
		galleryAdapter=new FrameGalleryAdapter(this);
		
		/**
		 * Text sticker shown over the frame.
		 */
		stickerText=new StickerTextView(getApplicationContext());
		frameTextLayout=(FrameLayout)findViewById(R.id.frame_txt);
		frameTextLayout.addView(stickerText);
		
		frameImageView=(ImageView)findViewById(R.id.imageview_id);
		
		mainImageView=(ImageView)findViewById(R.id.iv_mov);
		app=(Global)getApplication();
		// Shows the bitmap stored in the Global object, which every effect later reads again as
		// its source.
		mainImageView.setImageBitmap(app.getBitmap());
		mainImageView.setOnTouchListener(new com.b.a.a());
		
		
		// The photo wraps its content, with pixel margins of 50 left, 100 top, 500 right and 100
		// bottom.
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(50, 100, 500, 100);
		
		mainImageView.setLayoutParams(layoutParams);
		
		
		// pos is compared against the frame thumbnail view ids, not an index, so the caller must
		// send such an id; the default 0 matches no case and leaves frameImageView as the layout
		// defines it.
		int pos=getIntent().getIntExtra("pos", 0);
	
		
		switch (pos) {
	     case R.id.frame1:
	    	 frameImageView.setImageResource(R.drawable.suit1);
			break;
		     
	     case R.id.frame2:
	    	 frameImageView.setImageResource(R.drawable.suit2);
			break;
	     case R.id.frame3:
	    	 frameImageView.setImageResource(R.drawable.suit3);
			break;
	     case R.id.frame4:
	    	 frameImageView.setImageResource(R.drawable.suit4);
			break;
	     case R.id.frame5:
	    	 frameImageView.setImageResource(R.drawable.suit5);
			break;
	     case R.id.frame6:
	    	 frameImageView.setImageResource(R.drawable.suit6);
			break;
	     case R.id.frame7:
	    	 frameImageView.setImageResource(R.drawable.suit7);
			break;
	     case R.id.frame8:
	    	 frameImageView.setImageResource(R.drawable.suit8);
			break;
	     case R.id.frame9:
	    	 frameImageView.setImageResource(R.drawable.suit9);
			break;
	     case R.id.frame10:
	    	 frameImageView.setImageResource(R.drawable.suit10);
			break;   

		default:
			break;
		}
	}

	
	
	

	/**
	 * Draws bmpOriginal through a zero-saturation colour matrix onto a new bitmap of the same
	 * size, so colours turn gray while alpha is kept; unlike applySepia this is a single draw call
	 * rather than a per-pixel loop.
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal)
	{        
	    int width, height;
	    height = bmpOriginal.getHeight();
	    width = bmpOriginal.getWidth();    

	    Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas(bmpGrayscale);
	    Paint paint = new Paint();
	    ColorMatrix cm = new ColorMatrix();
	   
	        cm.setSaturation(0);
	        paint.setColorFilter(new ColorMatrixColorFilter(cm));
	        c.drawBitmap(bmpOriginal, 0, 0, paint);
	   
	  
	        return bmpGrayscale;
	}

	
	
	/**
	 * Layout click target that behaves like the system back key.
	 */
	public void back(View view){
		onBackPressed();
	}
	
	/**
	 * Replaces the photo with a filtered version of the stored original after a one-second delay,
	 * shown under a progress dialog. The view colour filter that effect7 may have set is cleared
	 * first; without that, the gray filter would stay over every later effect.
	 */
	void applyEffect(final int id){
		mainImageView.clearColorFilter();
		
		progressDialog=new ProgressDialog(this);
		progressDialog.setTitle("Applying Effect");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		
		// The Handler is created on the UI thread, so the delayed task already runs there, and
		// runOnUiThread then executes its body at once.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						switch (id) {
						case R.id.effect1://Sepia Effect
							
							// Each case filters app.getBitmap(), the untouched original, so
							// picking one effect after another never compounds them.
							mainImageView.setImageBitmap(applySepia(app.getBitmap()));
							
							break;
						case R.id.effect2://GrayScale Effect
							
							mainImageView.setImageBitmap(toGrayscale(app.getBitmap()));
							
							break;
						case R.id.effect3://Normal 
							// Normal restores the original bitmap; the view filter was already
							// cleared above.
							mainImageView.setImageBitmap(app.getBitmap());
							break;
						case R.id.effect4:
							// textStyle here is the activity field declared just before
							// showColorPicker.
							mainImageView.setImageBitmap(textStyle.tintImage(app.getBitmap(), 80));
							break;
						case R.id.effect5:
							mainImageView.setImageBitmap(textStyle.applyColorFilter(app.getBitmap(), 255.0, 0.0, 0.0));
							break;
						case R.id.effect6:
							mainImageView.setImageBitmap(textStyle.applyLevelFilter(app.getBitmap(),64));
							break;
						case R.id.effect7://Grayscale
							// Unlike effect2, this keeps whichever bitmap the view already shows
							// and sets a zero-saturation filter on the view itself, so after sepia
							// it grays the sepia image.
							ColorMatrix colorMatrix = new ColorMatrix();
				            colorMatrix.setSaturation(0);
				            ColorMatrixColorFilter colorMatrixFilter = 
				                new ColorMatrixColorFilter(colorMatrix);
							mainImageView.setColorFilter(colorMatrixFilter);
				            break;

						default:
							break;
						}
						
						// Runs after every branch, including ids that match no case, so the dialog
						// always closes.
						progressDialog.cancel();
						
					}
				});
				
			}
		}, 1000);
		
		
	}

	
	/**
	 * Frame thumbnails swap the frame drawable at once; effect thumbnails all go to applyEffect
	 * with their own id. Afterwards any open panel is closed, so a single tap both applies the
	 * pick and dismisses the strip.
	 */
	@Override
	public void onClick(View v) {
		
		
		TextStyle textStyle=new TextStyle();
		
		switch (v.getId()) {
		
		/*	Frames *********************************/
		case R.id.frame1:
			frameImageView.setImageResource(R.drawable.suit1);
			break;
		case R.id.frame2:
			frameImageView.setImageResource(R.drawable.suit2);
			break;
		case R.id.frame3:
			frameImageView.setImageResource(R.drawable.suit3);
			break;
		case R.id.frame4:
			frameImageView.setImageResource(R.drawable.suit4);
			break;
		case R.id.frame5:
			frameImageView.setImageResource(R.drawable.suit5);
			break;
		case R.id.frame6:
			frameImageView.setImageResource(R.drawable.suit6);
			break;
		case R.id.frame7:
			frameImageView.setImageResource(R.drawable.suit7);
			break;
		case R.id.frame8:
			frameImageView.setImageResource(R.drawable.suit8);
			break;
		case R.id.frame9:
			frameImageView.setImageResource(R.drawable.suit9);
			break;
		case R.id.frame10:
			frameImageView.setImageResource(R.drawable.suit10);
			break;
		
			/**	effects 	**********************************/
		case R.id.effect1://Sepia Effect
			
				applyEffect(v.getId());
				break;
		case R.id.effect2:
			
			applyEffect(v.getId());
			break;
		case R.id.effect3:
			
			applyEffect(v.getId());
			break;
		case R.id.effect4:
			
			applyEffect(v.getId());
			break;
		case R.id.effect5:
			
			applyEffect(v.getId());
			break;
		case R.id.effect6:
			
			applyEffect(v.getId());
			break;
		case R.id.effect7:
			
			applyEffect(v.getId());
			break;
			
		default:
			break;
		}
		
		if (framesVisible) {
			framesVisible=false;
			framesScroll.setVisibility(View.GONE);
		}
		
		if (effectsVisible) {
			effectsVisible=false;
			effectsScroll.setVisibility(View.GONE);
		}
		
	}

	
	/**
	 * Layout click target; the returned file is not needed here, and saveImage has already
	 * reported any failure.
	 */
	public void save(View view){
		saveImage();
	}
	
	
	/**
	 * Supplies 200 by 200 thumbnails of frameDrawables for a Gallery, loading each resource with
	 * Picasso.
	 */
	public class FrameGalleryAdapter extends BaseAdapter{
		
		private Activity context;
	    int backgroundResId;
	    private ViewHolder holder;
	    private ImageView cellImageView;
		
	    public FrameGalleryAdapter(Activity context) {
	    	this.context=context;
	    	// Reads galleryItemBackground from the Gallery1 styleable, falling back to 1 if it is
	    	// absent; the TypedArray must be recycled once read.
	    	TypedArray attributes = obtainStyledAttributes(R.styleable.Gallery1);
	        backgroundResId = attributes.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
	        attributes.recycle();
		}
	    
		@Override
		public int getCount() {
			
			// One cell for each entry of frameDrawables, 14 in all.
			return frameDrawables.length;
		}

		@Override
		public Object getItem(int position) {
			
			// Every position yields a null item and an id of 0, so clients must work by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new cell is built only when there is nothing to recycle; a recycled cell carries
			// its holder in its tag.
			if (convertView==null) {

				holder=new ViewHolder();
				
				
				cellImageView=new ImageView(context);
				cellImageView.setPadding(3, 3, 3, 3);
				
				convertView=cellImageView;
				holder.imageView=cellImageView;
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}

			// Picasso loads the drawable resource id for this position into the cell.
			Picasso.with(context).load(frameDrawables[position]).into(holder.imageView);
			
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Size, scale type and background are set again on every bind, so recycled cells look
			// the same as new ones.
			holder.imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			holder.imageView.setBackgroundResource(backgroundResId);
			
			return holder.imageView;

		}
		
		private class ViewHolder {
			ImageView imageView;
		}

	}
	
	/**
	 * Saves first, then offers the PNG through a chooser as EXTRA_STREAM with a file URI; a failed
	 * save stops here with no chooser. Because saveImage runs first, its rating prompt can appear
	 * together with the chooser.
	 */
	public void share(View view){

        Intent share = new Intent(Intent.ACTION_SEND);
        File file=saveImage();
        if (file == null) return;
        Uri uri = Uri.fromFile(file);
         share.setType("image/*");
         share.putExtra(Intent.EXTRA_STREAM, uri);
         startActivity(Intent.createChooser(share, "Share image using"));    	

	}
	
	/**
	 * Asset font names indexed by spinner position; the OK handler in addtxt reads the same index
	 * back from the Global object.
	 */
	String [] fontFiles={"1.ttf","2.ttf","3.ttf","4.ttf","5.ttf","6.ttf","7.ttf","8.ttf"};
	/**
	 * Thumbnail resources for FrameGalleryAdapter; the first eight entries run suit1 to suit8 and
	 * the last six repeat suit1 to suit6.
	 */
	Integer[] frameDrawables={
			R.drawable.suit1,
			R.drawable.suit2,
			R.drawable.suit3,
			R.drawable.suit4,
			R.drawable.suit5,
			R.drawable.suit6,
			R.drawable.suit7,
			R.drawable.suit8,
			R.drawable.suit1,
			R.drawable.suit2,
			R.drawable.suit3,
			R.drawable.suit4,
			R.drawable.suit5,
			R.drawable.suit6,
			 
	};
	
	/**
	 * Toggles the effects panel; opening it also hides the frames panel and clears that flag, so
	 * at most one panel is visible.
	 */
	public void selecteffect(View view){
		if (effectsVisible) {
			effectsScroll.setVisibility(View.GONE);
			effectsVisible=false;
		}else{
			effectsScroll.setVisibility(View.VISIBLE);
			framesScroll.setVisibility(View.GONE);
			framesVisible=false;
			effectsVisible=true;
		}
	}
	
	int selectedIndex=0;
	/**
	 * Same toggle as selecteffect, for the frames panel.
	 */
	public void selectframe(View view){

        if (framesVisible) {
			framesVisible=false;
			framesScroll.setVisibility(View.GONE);
		}else{
			framesVisible=true;
			effectsScroll.setVisibility(View.GONE);
			effectsVisible=false;
			framesScroll.setVisibility(View.VISIBLE);
			
		}
	}
	
	
	/**
	 * Shows the sample word Hoarding in each font from fontFiles, for both the closed spinner and
	 * its drop-down list.
	 */
	public class FontSpinnerAdapter extends ArrayAdapter<String>{

		public FontSpinnerAdapter(Context context, int resource,
				String[] objects) {
			super(context, resource, objects);
			
		}
		
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			
			return createItemView(position, convertView, parent);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			return createItemView(position, convertView, parent);
		}
		
		/**
		 * Inflates a fresh row and loads the typeface from assets on each call; position must be a
		 * valid index into fontFiles.
		 */
		public View createItemView(int position, View convertView, ViewGroup parent){
			LayoutInflater inflater=getLayoutInflater();
			View view=inflater.inflate(R.layout.spinner_row, parent, false);
			TextView textView=(TextView)view.findViewById(R.id.textView1);
			textView.setText("Hoarding");
			Typeface typeface=Typeface.createFromAsset(getAssets(), fontFiles[position]);
			textView.setTypeface(typeface);
			return view;
		}
		
	}
	
	/**
	 * Base text size; addtxt adds 33, so the sticker is set to 58.
	 */
	int defaultTextSize=25;
	TextStyle textStyle=new TextStyle();
	/**
	 * Opens the picker at the colour stored in the Global object. Each change repaints the
	 * dialog's colour button and stores the colour there, but the sticker takes it only when OK is
	 * pressed in addtxt. It relies on colorButton, which addtxt assigns before wiring the button
	 * that calls this.
	 */
	public void showColorPicker(){
		int initialColor=app.getColor();
		 ColorPickerDialog dialog = new ColorPickerDialog(this,
		            initialColor, new ColorPickerDialog.OnColorChangedListener() {
		                @Override
		                public void colorChanged(int color) {
		                	
		                	colorButton.setBackgroundColor(color);
		                	app.setColor(color);
		                }
		            });
		        dialog.show();
	}
	
	/**
	 * Opens a non-cancelable dialog for the sticker's text, font and colour, so only its Cancel
	 * and OK buttons close it.
	 */
	public void addtxt(View view){
		
Dialog dialog=new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.text_custom_dialog);
		dialog.setCancelable(false);
		// The field starts with the current sticker text, trimmed.
		textEditor=(EditText)dialog.findViewById(R.id.et_view);
		textEditor.setText(""+stickerText.getText().toString().trim());
		dialog.setTitle("Text Appearance");
		dialog.show();
		
		//text style 
		
				fontSpinner=(Spinner)dialog.findViewById(R.id.spinner_text_style);
				colorButton=(ImageButton)dialog.findViewById(R.id.ibtn_color_text);
				
				FontSpinnerAdapter adapter=new FontSpinnerAdapter(SelectedImageActivity.this, R.layout.spinner_row, fontFiles);
				fontSpinner.setAdapter(adapter);
				fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View itemView,
							int position, long id) {
						// Stores the chosen font index in the Global object so that the OK handler
						// can look up the font.
						app.setSelectedPosition(position);
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});

				colorButton.setBackgroundColor(app.getColor());
				
				colorButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showColorPicker();
								
							}
						});
				
				Button cancel=(Button)dialog.findViewById(R.id.btn_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel drops the text and font edits, but a colour picked meanwhile is
						// already stored in the Global object and applies on the next OK.
						dialog.dismiss();
						
					}
				});
				
				
				Button ok=(Button)dialog.findViewById(R.id.btn_ok);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Colour and font are applied before the text; because of the trim, a
						// field holding only spaces sets empty text.
						stickerText.setTextColor(app.getColor());
						
						Typeface typeface=Typeface.createFromAsset(getAssets(), fontFiles[app.getSelectedPosition()]);
						stickerText.setTypeface(typeface);
						
						
						String s=textEditor.getText().toString().trim();
						 stickerText.setText(s);
							
							dialog.dismiss();
						
					}
				});
				
				
				// Runs each time the dialog opens, so the size goes back to 58 and the touch
				// listener is attached again.
				stickerText.setTextSize(defaultTextSize+33);
				stickerText.setOnTouchListener(new com.b.a.a());
		}
	
}

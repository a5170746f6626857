/*
 * Builds an image to share. The photo held by TransferHolder is drawn as a foreground into
 * sourceBitmap, and one of six background modes is painted into the screen-sized outputBitmap,
 * which the square preview shows behind the foreground. The menu's filter action cycles
 * filterIndex, and refreshPreview redraws both layers; renderBitmap merges them at a requested
 * size. Hashtag check boxes are flowed into rows below the preview when there is room, and
 * checking them keeps selectedTags current. Sending shows a waiting dialog and starts a
 * JpegSaveThread; shareToInstagram copies a caption to the clipboard and hands a saved file to the
 * target app.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLSpecialFilter;
import com.nordetix.filter.opengl.SpecialFilter;
import com.nordetix.moreapp.util.ScreenUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ShareSheetEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ClipboardUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.StackBlur;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InstagramSendActivity extends BaseActionbarActivity implements OnCheckedChangeListener {
	private ImageView previewView;
	private MenuItem filterMenuItem;
	/**
	 * outputBitmap is screen-sized and holds the background mode; sourceBitmap has the photo's own
	 * size and holds the foreground drawn over it.
	 */
	private Bitmap sourceBitmap, outputBitmap;

	// menu icon for each background mode, indexed by filterIndex
	private int[] iconIds = {
		R.drawable.ins_bg_original,
		R.drawable.ins_bg_blur,
		R.drawable.ins_bg_pixel,
		R.drawable.ins_bg_border,
		R.drawable.ins_bg_white,
		R.drawable.ins_bg_black
	};

	/**
	 * Chooses each tag's colour style in createTagCheckBox.
	 */
	Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A recreated instance (saved state present) or a missing photo closes the screen at once,
		// so the drawing methods below can rely on TransferHolder.getFirstBitmap() being non-null.
		if (savedInstanceState != null || TransferHolder.getFirstBitmap() == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_instagram_send);

		initActionbar(R.string.title_activity_sending);
		// The preview view must exist before setupBitmaps runs, because refreshPreview writes into
		// it.
		initPreviewView();
		setupBitmaps();
	}

	private void initPreviewView() {
		previewView = (ImageView) findViewById(R.id.preview_image);
		LayoutParams layoutParams = (LayoutParams) previewView.getLayoutParams();
		layoutParams.width = AppConfig.screenWidth;
		layoutParams.height = AppConfig.screenWidth;
		previewView.setLayoutParams(layoutParams);
		layoutTags();
	}

	private void layoutTags() {
		// Height left under the square preview and the status bar, e.g. 1920 - 1080 - 72 = 768 px.
		// If that is less than a medium-rectangle ad slot, the tag container is hidden and no
		// check boxes are made; INVISIBLE means the container keeps its space.
		final int bottomAdHeight = AppConfig.screenHeight - AppConfig.screenWidth - ScreenUtils.getStatusBarHeight(this);
		if (bottomAdHeight < getResources().getDimensionPixelSize(R.dimen.size_ads_medium_rectangle_height)) {
			findViewById(R.id.tag_container).setVisibility(View.INVISIBLE);
			return;
		}

		String[] tags = getResources().getStringArray(R.array.tag_list);
		LinearLayout tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		LinearLayout current = null;
		final int padding = getResources().getDimensionPixelSize(R.dimen.size_tag_padding);
		final int margin = getResources().getDimensionPixelSize(R.dimen.size_tag_margin);
		// Row capacity is the screen width minus the padding on both sides.
		final int max = AppConfig.screenWidth - 2 * padding;
		int usedSum = 0;
		// Greedy flow layout: each box's measured width plus its margin is added to usedSum, and a
		// new row starts when the sum would pass max. E.g. with max 1000 and boxes costing 300
		// each, the first three share a row (300, 600, 900), and the fourth opens a new row with
		// usedSum 300.
		for (String tag : tags) {

			if (current == null) {
				current = createTagRow();
				tagLayout.addView(current);
			}

			CheckBox cb = createTagCheckBox(tag, current);
			// Measured before being attached, so its width is known when the row is chosen.
			cb.measure(View.MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
			int curWidth = cb.getMeasuredWidth() + margin;
			if (usedSum + curWidth > max) {
				current = createTagRow();
				tagLayout.addView(current);
				usedSum = curWidth;
			} else {
				usedSum = usedSum + curWidth;
			}
			// The first box in a row drops its left margin so that rows line up at the left edge.
			// The cast works because the box was inflated against a LinearLayout row.
			if (current.getChildCount() == 0) {
				LayoutParams param = (LayoutParams) cb.getLayoutParams();
				param.leftMargin = 0;
			}
			current.addView(cb);

		}

	}

	private LinearLayout createTagRow() {
		int margin = getResources().getDimensionPixelSize(R.dimen.size_tag_container_margin);
		LinearLayout layout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = margin;
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		return layout;
	}

	/**
	 * Parallel style tables: the same index picks both a tag's text colour and its background.
	 */
	private static final int[] textColorIds = { R.drawable.color_tag_white, R.drawable.color_tag_yellow,
			R.drawable.color_tag_purple };
	private static final int[] backgroundIds = { R.drawable.bg_tag_btn_white, R.drawable.bg_tag_btn_yellow,
			R.drawable.bg_tag_btn_purple };
	/**
	 * All style indices; createTagCheckBox leaves out the previous tag's index when it picks from
	 * these.
	 */
	private static int[] indices = { 0, 1, 2 };
	/**
	 * Checked tags in the order they were checked, with no duplicates; the caption uses this
	 * order.
	 */
	private List<String> selectedTags = new ArrayList<String>();

	private CheckBox createTagCheckBox(String tag, LinearLayout parent) {

		int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.size_tag_padding_horizontal);
		int verticalPadding = getResources().getDimensionPixelSize(R.dimen.size_tag_padding_vertical);

		// Sized one less than indices, which fits because lastTagIndex always holds one of those
		// indices. It receives the other two, e.g. lastTagIndex 1 gives {0, 2}, so two tags made
		// one after another never share a style.
		int[] realIndices = new int[indices.length - 1];

		// pick a style different from the previous tag's
		int i = 0;
		for (int a : indices) {
			if (a != lastTagIndex) {
				realIndices[i] = a;
				i++;
			}
		}

		int tagIndex = realIndices[random.nextInt(realIndices.length)];
		int textColorId = textColorIds[tagIndex];
		int backgroundId = backgroundIds[tagIndex];

		// Inflated against the row without attaching it, so it gets the row's layout params;
		// layoutTags adds it later.
		CheckBox tagCheckBox = (CheckBox) getLayoutInflater().inflate(R.layout.tag_item_sending, parent, false);

		tagCheckBox.setBackgroundResource(backgroundId);
		tagCheckBox.setTextColor(getResources().getColorStateList(textColorId));
		// The tag string is stored on the view so that onCheckedChanged can read it back.
		tagCheckBox.setTag(tag);
		tagCheckBox.setText(tag);
		tagCheckBox.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		// The listener is set before setChecked, so pre-checking a tag found in AppConfig.hashtags
		// goes through onCheckedChanged and adds it to selectedTags. Leaving a box unchecked fires
		// nothing.
		tagCheckBox.setOnCheckedChangeListener(this);

		boolean shouldCheck = AppConfig.hashtags.contains(tag);
		tagCheckBox.setChecked(shouldCheck);
		lastTagIndex = tagIndex;
		return tagCheckBox;
	}

	/**
	 * Style of the most recently created tag. Starting at 0 means the first tag never uses style
	 * 0.
	 */
	private int lastTagIndex = 0;

	/**
	 * Both canvases stay bound to outputBitmap and sourceBitmap, and every mode paints through
	 * them.
	 */
	private Canvas outputCanvas, maskCanvas;
	private Rect bounds = new Rect();

	private void setupBitmaps() {
		outputBitmap = Bitmap.createBitmap(AppConfig.screenWidth, AppConfig.screenHeight, Config.ARGB_8888);
		// The foreground buffer has the photo's own size, so the photo is drawn into it without
		// rescaling when there is no inset.
		sourceBitmap = Bitmap.createBitmap(TransferHolder.getFirstBitmap().getWidth(), TransferHolder.getFirstBitmap().getHeight(), Config.ARGB_8888);

		outputCanvas = new Canvas(outputBitmap);
		
		maskCanvas = new Canvas(sourceBitmap);

		// Full extent of the foreground: drawFrame insets from it and drawBorder strokes along it.
		bounds.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

		refreshPreview();

	}

	/**
	 * Redraws the whole photo across the foreground with no inset or shadow; the erase inside
	 * drawFrame removes anything drawn before.
	 */
	private void clearPreview() {
		drawFrame(0f, false);
	}

	private void drawFrame(float inset, boolean shadow) {
		// Erases the foreground to transparent first, so no earlier frame, shadow or border
		// remains.
		maskCanvas.drawColor(Color.WHITE, Mode.CLEAR);

		Rect dst = new Rect(bounds);
		// The inset is a fraction of each side: 0.1 on a 1000x800 photo moves each edge in by 100
		// and 80 px, leaving an 800x640 area.
		dst.inset((int) (dst.width() * inset), (int) (dst.height() * inset));

		// A black rectangle blurred by radius 20 is drawn under the photo, so only its soft edge
		// shows around the inset image.
		if (shadow) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF000000);
			paint.setMaskFilter(new BlurMaskFilter(20, Blur.NORMAL));

			maskCanvas.drawRect(dst, paint);
		}
		maskCanvas.drawBitmap(TransferHolder.getFirstBitmap(), null, dst, null);
	}

	private void refreshPreview() {
		// The background is repainted into outputBitmap first and wrapped in a new drawable; the
		// foreground is then redrawn to suit the same mode.
		previewView.setBackgroundDrawable(currentFilterDrawable());

		// Mode 0 shrinks the photo and adds a shadow, mode 3 keeps it full size with a white
		// border, and every other mode shows it unframed.
		if (filterIndex == 0) {
			drawFrame(0.1f, true);
		} else if (filterIndex == 3) {
			drawBorder(Color.WHITE);
		} else {
			clearPreview();
		}
		previewView.setImageBitmap(sourceBitmap);
	}

	private void drawBorder(int color) {
		clearPreview();

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(Paint.Style.STROKE);
		// A stroke is centred on the rectangle's edge, so about half of the 33 px width lands
		// inside the bitmap and the rest is clipped.
		p.setStrokeWidth(33);

		maskCanvas.drawRect(bounds, p);
	}

	/**
	 * Composes the image at width by height. The background is stretched over the whole bitmap,
	 * and the foreground is drawn on top into the largest centred rectangle that keeps its aspect
	 * ratio.
	 */
	Bitmap renderBitmap(int width, int height) {
		Rect r = computeFitRect(sourceBitmap, width, height);

		Bitmap fullBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

		Canvas canvas = new Canvas(fullBitmap);
		Rect dst2 = new Rect(0, 0, fullBitmap.getWidth(), fullBitmap.getHeight());
		canvas.drawBitmap(outputBitmap, null, dst2, null);
		canvas.drawBitmap(sourceBitmap, null, r, null);

		// Detaches the canvas from the bitmap it has finished drawing into.
		canvas.setBitmap(null);

		return fullBitmap;
	}

	/**
	 * Scales by the smaller of the two ratios so that the whole source fits, then centres it with
	 * equal margins. E.g. a 1000x500 source in 1080x1080 gives ratios 1.08 and 2.16, so ratio is
	 * 1.08, dx is 0 and dy is (1080 - 540) / 2 = 270, giving left 0, top 270, right 1080 and
	 * bottom 810.
	 */
	private Rect computeFitRect(Bitmap src, int width, int height) {
		int bmpWidth = src.getWidth();
		int bmpHeight = src.getHeight();

		float ratioWidth = (float) width / bmpWidth;
		float ratioHeight = (float) height / bmpHeight;
		float ratio = Math.min(ratioWidth, ratioHeight);

		Rect r = new Rect();
		int dx = (int) ((width - bmpWidth * ratio) / 2);
		int dy = (int) ((height - bmpHeight * ratio) / 2);
		r.left = dx;
		r.right = width - dx;
		r.top = dy;
		r.bottom = height - dy;
		return r;
	}

	private void drawScaledCenter(Bitmap b) {
		// Blur radius 17 here against 10 in mode 0. The square thumbnail is stretched to the
		// output's width and height, which need not be square.
		Bitmap thumbnail = squareThumbnail(b, 17);

		Rect dst = new Rect(0, 0, outputCanvas.getWidth(), outputCanvas.getHeight());
		outputCanvas.drawBitmap(thumbnail, null, dst, null);
	}

	/**
	 * Background for modes 4 and 5: one solid colour over the whole output.
	 */
	private void fillOutput(int color) {
		outputCanvas.drawColor(Color.WHITE, Mode.CLEAR);
		outputCanvas.drawColor(color);
	}

	/**
	 * Background for mode 0. A blurred square fills the output, and the same square is drawn again
	 * 5% in from each edge over a soft black shadow. E.g. a 1080x1920 output is inset by 54 and 96
	 * px.
	 */
	private void drawBlurredBackground(Bitmap b) {
		outputCanvas.drawColor(Color.WHITE, Mode.CLEAR);

		Bitmap thumbnail = squareThumbnail(b, 10);

		Rect dst = new Rect(0, 0, outputCanvas.getWidth(), outputCanvas.getHeight());
		outputCanvas.drawBitmap(thumbnail, null, dst, null);

		dst.inset((int) (dst.width() * .05f), (int) (dst.height() * .05f));

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF000000);
		paint.setMaskFilter(new BlurMaskFilter(20, Blur.NORMAL));

		outputCanvas.drawRect(dst, paint);
		outputCanvas.drawBitmap(thumbnail, null, dst, null);
	}

	/**
	 * Crops the centred square of the shorter side, scales it to 200x200 and blurs that small copy
	 * with StackBlur at the given radius. E.g. a 1200x1600 photo gives a 1200x1200 crop starting
	 * 200 px down. Blurring at 200x200 keeps the blur's cost the same whatever the photo's size.
	 */
	private Bitmap squareThumbnail(Bitmap b, int radius) {
		int width = b.getWidth(), height = b.getHeight();
		int destW, destH, offsetX, offsetY;

		if (width < height) {
			destW = destH = width;
			offsetX = 0;
			offsetY = (height - width) / 2;
		} else {
			destW = destH = height;
			offsetX = (width - height) / 2;
			offsetY = 0;
		}

		Bitmap smallBitmap = Bitmap.createBitmap(200, 200, Config.ARGB_8888);
		Canvas smallCanvas = new Canvas(smallBitmap);

		smallCanvas.drawBitmap(b, new Rect(offsetX, offsetY, offsetX + destW, offsetY + destH), new Rect(0, 0, 200, 200), null);
		smallCanvas.setBitmap(null);
		smallBitmap = StackBlur.blur(smallBitmap, radius);

		return smallBitmap;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Logged on every change, including the pre-check made while a box is created.
		ShareSheetEvents.logChooseTag();

		String tag = (String) buttonView.getTag();
		if (isChecked) {
			// The contains check keeps selectedTags free of duplicates.
			if (!selectedTags.contains(tag)) {
				selectedTags.add(tag);
			}

		} else {
			selectedTags.remove(tag);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_filter_edit, menu);
		// Kept so that switchFilter can swap its icon to match the current mode.
		filterMenuItem = menu.findItem(R.id.action_filter);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.action_save:// share image
			ShareSheetEvents.logSend();
			saveAndShare();
			break;
		case R.id.action_filter:// filter change
			ShareSheetEvents.logChangeBackground();
			switchFilter();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// background mode: 0 blurred with shadowed frame, 1 blurred, 2 pixelated,
	// 3 blurred with white border, 4 white, 5 black
	private int filterIndex = 1;

	private void switchFilter() {
		// Cycles through 0 to 5 and wraps, so the mode after 5 is 0.
		filterIndex = filterIndex + 1;
		if (filterIndex > 5) {
			filterIndex = 0;
		}

		int resId = iconIds[filterIndex];

		filterMenuItem.setIcon(resId);

		refreshPreview();
	}

	private Drawable currentFilterDrawable() {
		return applyFilter(filterIndex);
	}

	/**
	 * Repaints outputBitmap for the given mode and wraps it in a new drawable that shares the
	 * bitmap. An index outside 0-5 leaves the previous background in place. Mode 3 paints the same
	 * background as mode 1; the two differ only in the foreground border that refreshPreview
	 * draws.
	 */
	private Drawable applyFilter(int index) {
		switch (index) {
		case 0:
			drawBlurredBackground(TransferHolder.getFirstBitmap());
			break;
		case 1:
			drawScaledCenter(TransferHolder.getFirstBitmap());
			break;
		case 2:
			drawPixelated(TransferHolder.getFirstBitmap());
			break;
		case 3:
			applyFrameFilter();
			break;
		case 4:
			fillOutput(Color.WHITE);
			break;
		case 5:
			fillOutput(Color.BLACK);
			break;
		}
		return new BitmapDrawable(getResources(), outputBitmap);
	}

	private void applyFrameFilter() {
		drawScaledCenter(TransferHolder.getFirstBitmap());
	}

	private void saveAndShare() {
		// The waiting dialog is shown first, then a new JpegSaveThread for this activity is
		// started.
		showWaitingDialog();

		new JpegSaveThread(this).start();

	}



	/**
	 * The caption is the share text followed by the checked tags in checking order, joined with no
	 * separator. It goes to the clipboard before the share attempt, so it is copied even when
	 * sharing fails. Any exception from the share is reported as the target app not being
	 * installed.
	 */
	void shareToInstagram(File file) {
		StringBuilder tagsBuilder = new StringBuilder();
		tagsBuilder.append(getString(R.string.share_to_instagram_text));
		if (selectedTags.size() > 0) {
			for (String string : selectedTags) {
				tagsBuilder.append(string);
			}
		}
		ClipboardUtils.copyText(this, tagsBuilder.toString());

		try {
			ShareUtils.shareImageToPackage(this, "com.instagram.android", Uri.fromFile(file), tagsBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getApplicationContext(), R.string.app_not_installed, Toast.LENGTH_SHORT);
		}
	}

	final void showSaveErrorToast() {
        ToastUtils.show(getApplicationContext(), R.string.save_file_error, Toast.LENGTH_SHORT);
	}

	private final int valueOne = 1;
	private final int valueZero = 0;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	private final int valueFour = 4;
	private final int valueFive = 5;

	/**
	 * Makes the same centred 200x200 square crop as squareThumbnail, then applies an OpenGL
	 * pixelation filter at progress 500 instead of a blur, and returns the bitmap that
	 * filterBitmap gives.
	 */
	private Bitmap pixelate(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		
		
		int xOffset=0;
		int yOffset=0;
		int cropHeight=height;
		int cropWidth=width;
		
		if (width < height) {
			cropHeight=cropWidth= width;
			yOffset = (height - width) / 2;
		} else {
			cropWidth=cropHeight=height;
			xOffset = (width - height) / 2;
		}

		Bitmap smallBitmap = Bitmap.createBitmap(200, 200, Config.ARGB_8888);
		Canvas smallCanvas = new Canvas(smallBitmap);

		smallCanvas.drawBitmap(original, new Rect(xOffset, yOffset, xOffset + cropWidth, yOffset + cropHeight), new Rect(0, 0, 200, 200), null);
		smallCanvas.setBitmap(null);
		OpenGLFilter openGLFilter = new OpenGLSpecialFilter(SpecialFilter.PIXELATION);
		openGLFilter.setFilterProgress(500);
		return openGLFilter.filterBitmap(this, smallBitmap, false);
	}

	/**
	 * Background for mode 2: the pixelated square is stretched over the cleared output.
	 */
	private void drawPixelated(Bitmap b) {
		outputCanvas.drawColor(Color.WHITE, Mode.CLEAR);

		Bitmap thumbnail = pixelate(b);

		Rect dst = new Rect(0, 0, outputCanvas.getWidth(), outputCanvas.getHeight());
		outputCanvas.drawBitmap(thumbnail, null, dst, null);
	}

}

/*
 * Drives the legacy android.hardware.Camera. openCamera closes any open camera, opens the given
 * id, and configures flash, focus, preview and picture sizes, the frame callback and display
 * orientation in one pass. The preview size is chosen by chooseSizeByArea against a width derived
 * from the screen width and the aspect ratio. The picture size is chosen by chooseSizeByRatio
 * against the chosen preview's ratio. The camera, released flag, flash mode and aspect ratio
 * persist between calls, and failures reach the listener as codes or are thrown as
 * ConnectCameraFailedException.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.util.Log;
import android.util.SparseArray;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.CameraConfigPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.exceptions.ConnectCameraFailedException;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class CameraController implements PreviewCallback,
		CameraOperations {
	private Camera camera;
	/**
	 * Exclusive upper bound on width divided by availableWidth in chooseSizeByArea.
	 */
	final float maxRatio = 1.5f;
	final float previewRatioA = 0.8f;
	final float previewRatioB = 0.8f;
	final float pictureRatioA = 0.5f;
	final float pictureRatioB = 0.5f;
	final float sizeToleranceA = 0.1f;
	/**
	 * Largest gap between a picture size's width/height and the preview ratio that
	 * chooseSizeByRatio still treats as the same ratio.
	 */
	final float sizeToleranceB = 0.1f;
	private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
	private OnCameraOperationFailedListener listener;
	/**
	 * Roughly 4:3. switchCamera reopens with this value, and only setAspectRatio replaces it.
	 */
	private float aspectRatio = 1.3333f;
	private long lastUpdateTime = 0L;

	private int previewWidth,previewHeight;
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		com.faceunity.a.a().a(data,previewWidth,previewHeight);
	}
	/**
	 * Errors go out through onCameraOperationFailed, dropped when no listener is set. Codes used
	 * here: 3 when release fails, 0 when starting the preview fails, 1 when stopping it fails.
	 */
	private void notifyError(int code) {
		if (listener != null) {
			listener.onCameraOperationFailed(code);
		}
	}

	/**
	 * Every setting is built on one Parameters object and written with a single setParameters
	 * call; the callback and orientation are installed afterwards. openCamera passes this.camera,
	 * so the argument and the field are the same camera.
	 */
	private void configureCamera(int cameraId, Camera camera, float aspectRatio) {
		// Now set the parameters that might have been changed
		Parameters parameters = camera.getParameters();

		// Flash mode
		applyFlashMode(parameters);
		// 对焦模式
		applyFocusMode(parameters);

		applySceneMode(parameters);
		applyPreviewSize(cameraId, aspectRatio, parameters);
		this.camera.setParameters(parameters);
		this.camera.setPreviewCallback(this);
		this.camera.setDisplayOrientation(getDisplayOrientation(cameraId));
	}

	/**
	 * When the device lists no flash modes, or lacks the stored one, the parameters keep the
	 * device's current flash mode.
	 */
	private void applyFlashMode(Parameters parameters) {
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes!= null && flashModes.contains(flashMode)) {
			parameters.setFlashMode(flashMode);
		}
	}

	private void applyFocusMode(Parameters parameters) {
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
	}

	private void applySceneMode(Parameters parameters) {
		List<String> sceneModes = parameters.getSupportedSceneModes();
		if (sceneModes != null && sceneModes.contains(sceneMode)) {
		}

	}

	private String sceneMode = Camera.Parameters.SCENE_MODE_SPORTS;
	@Override
	public void setAspectRatio(int cameraId, float aspectRatio) {
		// Stored even when no camera is open, so a later reopen through switchCamera uses the same
		// ratio.
		this.aspectRatio = aspectRatio;
		if (this.camera != null) {
			Parameters parameters = this.camera.getParameters();
			applyPreviewSize(cameraId, aspectRatio, parameters);
			this.camera.setParameters(parameters);
		}
	}

	private void applyPreviewSize(int cameraId, float aspectRatio, Parameters parameters) {
		// Example: with a config factor of 1, screenWidth 1080 and ratio 1.3333, this gives 1080 *
		// 1.3333 * 0.75 = 1079.97, truncated to 1079.
		int availableWidth = (int) ((CameraConfigPreference.getCameraConfig()*AppConfig.screenWidth*aspectRatio)*0.75f);
		// Tolerances are tried in the order 0.8, 0.5, 0.1 as lower bounds on width /
		// availableWidth, and the first pass that yields any candidate wins. With availableWidth
		// 1079, the 0.8 pass accepts widths above 863.2 and below 1618.5.
		final Size previewSize = chooseSizeByArea(parameters.getSupportedPreviewSizes(), availableWidth, aspectRatio,0.8f, 0.5f,0.1f);
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		previewWidth = previewSize.width;
		previewHeight = previewSize.height;
		com.faceunity.a.a().a(previewWidth,previewHeight);
		// Taken from the size actually chosen rather than the requested ratio, so the picture
		// matches what the preview shows.
		float previewRatio = (float)previewSize.width / previewSize.height;
		// Dividing by the ratio keeps the limit near a maxImageSize-wide picture at that ratio.
		// Example: 1600 * (1600 / 1.3333) is about 1,920,000 pixels.
		int pictureAreaLimit = (int) (AppConfig.maxImageSize * (AppConfig.maxImageSize / aspectRatio));
		Size pictureSize = chooseSizeByRatio(parameters.getSupportedPictureSizes(), previewRatio, pictureAreaLimit);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
	}

	/**
	 * Sorts the device's list in place, largest area first. Width, not area, is compared with
	 * maxAreaLimit. The result is the size whose width/height is closest to the ratio. On a tie the
	 * larger size wins, because SparseArray iterates keys in ascending order and only a strictly
	 * smaller difference replaces the current best.
	 */
	private Size chooseSizeByArea(List<Size> sizes, int maxAreaLimit, float aspectRatio, float... baseTolerance) {
		Collections.sort(sizes, sizeComparator);
		//转换成Size比例
		SparseArray<Float> candidates = new SparseArray<>();

		// The label lets the break leave both loops once a tolerance has produced candidates.
		// Smaller tolerances are tried only when a larger one found nothing.
		out: for (float tolerance : baseTolerance) {
			for (int i = 0; i < sizes.size(); i++) {
				Size size = sizes.get(i);
				float areaRatio = size.width / (float) maxAreaLimit;
				// 筛选出实际尺寸最接近当前比例,并且在阈值内的Size
				if (areaRatio > tolerance && areaRatio < maxRatio ) {
					float sizeRatio = size.width / (float) size.height;
					candidates.put(i, Math.abs(sizeRatio - aspectRatio));
				}
			}

			if (candidates.size()!=0){
				break out;
			}
		}
		// If no size passed any tolerance, the array is empty and this read throws. Called from
		// openCamera, that becomes ConnectCameraFailedException; called from setAspectRatio, it
		// reaches the caller.
		float minDiff = candidates.valueAt(0);
		int index = 0;
		for (int i = 1; i < candidates.size(); i++) {
			float value = candidates.valueAt(i);
			if (value < minDiff) {
				minDiff = value;
				index = i;
			}
		}

		// Keys are indices into the sorted sizes list, which is why the list is sorted before any
		// key is stored.
		return sizes.get(candidates.keyAt(index));
	}

	private Comparator<Size> sizeComparator = (lhs, rhs) -> {
		int leftArea = lhs.width * lhs.height;
		int rightArea = rhs.width * rhs.height;
		return rightArea - leftArea;
	};

	/**
	 * 选了比例最接近
	 */
	private Size chooseSizeByRatio(List<Size> sizes, float ratio, int areaLimit) {
		Collections.sort(sizes, sizeComparator);// 排序
		List<Size> sameRatioList = new ArrayList<>();
		// Keeps the sizes whose width/height is within sizeToleranceB of the preview ratio, still
		// in largest-first order.
		for (Size size : sizes) {
			float sizeRatio = (float) size.width / size.height;
			if (sizeRatio == ratio) {
				sameRatioList.add(size);
			} else if (Math.abs(sizeRatio - ratio) <= sizeToleranceB) {
				sameRatioList.add(size);
			}
		}
		if (sameRatioList.isEmpty()) {
			sameRatioList.addAll(sizes);
		}

		// Sizes strictly larger than areaLimit are preferred, and SizeAreaComparator then picks
		// the one closest to the limit. Example: with a limit of 1,920,000, 4160x3120 (12,979,200)
		// and 2048x1536 (3,145,728) give 2048x1536. On an equal distance, the earlier and larger
		// size wins.
		List<Size> availableRatioList = new ArrayList<>();
		for (Size size : sameRatioList) {
			if (size.width * size.height > areaLimit) {
				availableRatioList.add(size);
			}
		}
		return Collections.min((availableRatioList.size() > 0 ? availableRatioList : sameRatioList), new SizeAreaComparator(this, areaLimit));
	}

	/**
	 * With degrees fixed at 0, a front camera gives (360 - orientation) % 360 to undo the mirror,
	 * so 270 gives 90. A back camera gives its sensor orientation unchanged.
	 */
	@Override
	public int getDisplayOrientation(int cameraId) {
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		int result;
		if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

	/**
	 * First 0 is back camera. Second 1 is front camera. Otherwise null.
	 *
	 * @return null 或含有相机ids的数组
	 */
	@Override
	public int[] getCameraIds() {
		int count = getCameraCount();
		if (count > 0) {
			if (count == 1) {
				return new int[] { 0 };
			} else {
				int[] cameraIds = new int[] { 0, 1 };
				CameraInfo info = new CameraInfo();
				// Each camera overwrites the slot for its facing, so among several back or front
				// cameras the last one listed wins. A slot no camera claims keeps its default of 0
				// or 1, and a camera whose info can't be read is skipped.
				for (int i = 0; i < count; i++) {
					try {
						Camera.getCameraInfo(i, info);
						if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
							cameraIds[0] = i;
						} else if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
							cameraIds[1] = i;
						}
					} catch (RuntimeException re) {
						re.printStackTrace();
					}
				}

				return cameraIds;
			}
		}

		return null;
	}

	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * Set before release is attempted, so isCameraAvailable turns false even if release throws.
	 * The field is also cleared whether or not release succeeds.
	 */
	private boolean released = false;

	@Override
	public void closeCamera() {
		Log.e("CAMERA_BELOW_ANDROID_L","release camera");
		if (isCameraAvailable()) {
			released = true;
			try {
				releaseCamera(this.camera);
			} catch (Throwable e) {
				notifyError(3);
			}

			camera = null;
		}
	}

	/**
	 * The callback is removed first, so no frame is delivered while the camera stops and is
	 * released.
	 */
	private void releaseCamera(Camera camera) {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		Log.e("camera","start release");
		camera.release();
		Log.e("camera","release over");
	}

	@Override
	public Camera getCamera() {
		return camera;
	}

	/**
	 * Reopens with the stored aspectRatio. If opening fails, the exception is thrown before the
	 * orientation is passed on.
	 */
	@Override
	public void switchCamera(int cameraId) throws ConnectCameraFailedException {
		Log.e("CAMERA_BELOW_ANDROID_L","camera change");
		openCamera(cameraId, this.aspectRatio);
		com.faceunity.a.a().a(getDisplayOrientation(cameraId));
	}

	/**
	 * The ratio argument applies to this configuration only and is not stored. Any exception while
	 * opening or configuring is reported as ConnectCameraFailedException.
	 */
	public void openCamera(int cameraId, float aspectRatio) throws ConnectCameraFailedException {
		try {
			this.closeCamera();
			this.camera = Camera.open(cameraId);
			released = false;
			this.configureCamera(cameraId, this.camera, aspectRatio);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ConnectCameraFailedException();
		}
	}

	/**
	 * Same formula as getDisplayOrientation, but using the current device rotation. Example: a
	 * back camera at 90 with device rotation 270 gives (90 - 270 + 360) % 360 = 180.
	 */
	@Override
	public int calculateRotation(Activity activity, int cameraId) {
		int degrees = RotationUtils.getDeviceRotation();
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int result;
		if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;

		}
		return result;
	}

	@Override
	public void startPreview() {
		if (isCameraAvailable()) {
			try {
				camera.startPreview();
			} catch (Throwable e) {
				notifyError(0);
			}
		}
	}

	private boolean isCameraAvailable() {
		return this.camera != null && !released;
	}

	@Override
	public void stopPreview() {
		if (isCameraAvailable()) {
			try {
				camera.stopPreview();
			} catch (Throwable e) {
				notifyError(1);
			}
		}
	}

	/**
	 * Codes map 2 to off, 3 to on and anything else to auto. The mode is stored even when no
	 * camera is open and is applied at the next configure.
	 */
	@Override
	public void setFlashMode(int flash) {
		String state = Camera.Parameters.FLASH_MODE_AUTO;
		switch (flash) {
			case 2:
				state = Camera.Parameters.FLASH_MODE_OFF;
				break;
			case 3:
				state = Camera.Parameters.FLASH_MODE_ON;
				break;
			default:
				break;
		}
		flashMode = state;

		if (this.camera != null) {
			Parameters parameters = this.camera.getParameters();
			applyFlashMode(parameters);
			this.camera.setParameters(parameters);
		}
	}

	/**
	 * Turns on the torch if the device supports it and restarts the preview. It then blocks the
	 * calling thread for 500 ms before cancelling any running focus and starting a new one with
	 * the given callback.
	 */
	@Override
	public void autoFocusWithTorch(AutoFocusCallback autoFocusCallback) {
		if (camera != null) {
			Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes != null
					&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			}
			camera.setParameters(parameters);
			camera.startPreview();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			camera.cancelAutoFocus();
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Sets the flash to off, not back to the stored flashMode, and restarts the preview.
	 */
	@Override
	public void turnOffTorch() {
		if (camera != null) {
			Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes != null
					&& flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
			camera.setParameters(parameters);
			camera.startPreview();
		}
	}

	@Override
	public boolean isTorchSupported() {
		if (camera != null) {
			Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes != null
					&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				return true;
			}

		}
		return false;
	}

	private AutoFocusCallback autoFocusCallback = new NoopAutoFocusCallback(this);

	/**
	 * Takes the picture: the shutter callback runs first and the JPEG goes to the callback's
	 * processFrame.
	 */
	@Override
	public void takePicture(com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback callback) {
		if (camera != null) {
			camera.takePicture(shutterCallback, null, new JpegFrameCallback(callback));
		}
	}

	private final ShutterCallback shutterCallback = new ShutterSoundCallback(this);

	/**
	 * Holds a single listener: a new one replaces the old one, and null stops error reports.
	 */
	@Override
	public void setOnOperationFailedListener(OnCameraOperationFailedListener listener) {
		this.listener = listener;

	}
}

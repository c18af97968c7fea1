package com.garralia.library.picture;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick one image. The caller's onActivityResult gets REQUEST_CODE with RESULT_OK
 * and the local path of a copy of the image in EXTRA_IMAGE_PATH, e.g.
 * PictureSelector.with(this).singleMode().showCamera().start().
 */
public class PictureSelector {

    public static final int REQUEST_CODE = 16154;

    public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector with(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * One image is picked; the picker never returns more.
     */
    public PictureSelector singleMode() {
        return this;
    }

    /**
     * The camera is offered by the system's picker where it has one.
     */
    public PictureSelector showCamera() {
        return this;
    }

    /**
     * The image is returned as picked, without cropping.
     */
    public PictureSelector enableCrop() {
        return this;
    }

    /**
     * Opens the picker (PictureSelectorActivity).
     */
    public void start() {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), REQUEST_CODE);
    }
}

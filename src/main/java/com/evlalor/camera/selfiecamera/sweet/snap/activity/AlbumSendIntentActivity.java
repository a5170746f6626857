/*
 * Hands an image URI to ImagePostProductionActivity under EXTRA_STREAM. The URI comes from the
 * incoming intent or, when that has none, from a gallery pick. The activity finishes once it has
 * handed the URI on or the pick has failed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Sends an image into the editor: the one another app shares with ACTION_SEND, or, when started
 * without one, the one the user picks from the album.
 */
public class AlbumSendIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            openEditor(uri);
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick closes this activity without opening the editor.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            openEditor(data.getData());
        } else {
            finish();
        }
    }

    private void openEditor(Uri uri) {
        Intent intent = new Intent(this, ImagePostProductionActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
        finish();
    }
}

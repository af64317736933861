/*
 * Robolectric tests of the QR scanner. frame builds an NV21 preview buffer at the camera's preview
 * size and draws a 300-by-300 QR code in its middle. openScanner builds ScanQRActivity and tells
 * every callback on the preview's holder that the surface was created. The tests then push frames
 * through the camera shadow's preview callback. A decoded text comes back as RESULT_OK with the
 * result_string extra, and the scanner finishes. The first test also hands that result back to the
 * home screen and checks which screen the link opens.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.main.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScanQRActivityTest {

    /** A camera frame (NV21) showing the text as a QR code, or a blank page for null. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane plus a half-size interleaved VU plane. A 640x480 preview
        // therefore needs 640*480*3/2 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the whole buffer starts grey. The next line then overwrites
        // the Y plane with 255, which is white.
        Arrays.fill(data, (byte) 128);
        Arrays.fill(data, 0, size.width * size.height, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // The code is centred: with a 640-wide preview, left is (640-300)/2 = 170. The preview
            // must be at least 300 pixels in each direction for these offsets to stay inside the
            // buffer.
            int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (code.get(x, y)) {
                        // Only luma is written. A dark module's Y byte set to 0 turns black, and
                        // light modules keep 255.
                        data[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    /** Opens the scanner from a screen as the system would, with its preview surface ready. */
    private static ScanQRActivity openScanner(Intent intent) {
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        // Each callback registered on the preview's holder is told that the surface now exists,
        // which is what lets the scanner go on to its camera preview.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        return scan;
    }

    /** The Mine tab's scan button opens the scanner; a printed learning-report code opens the report. */
    @Test
    public void scanLearningReportCode() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        // The camera permission is granted before the home screen is built, so no permission
        // request comes between the scan button and the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        // Setting page 3 of vp_content brings up MineFragment. The wait holds until that fragment
        // has a view, because the scan button lives in it.
        Kit.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.getView() != null));
        Fragment mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        Kit.click(mine.getView().findViewById(R.id.iv_scan));
        // The scanner is started for a result, so its intent is taken from the for-result queue.
        // The same intent is passed to receiveResult later.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRActivity.class.getName(), started.getComponent().getClassName());

        final ScanQRActivity scan = openScanner(started);
        // scan.camera and scan.decodeThread are fields of the activity that these tests read
        // directly.
        shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, "fcstudent://module/2019/learningreport"));
        Kit.until(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("fcstudent://module/2019/learningreport", result.getStringExtra("result_string"));

        // receiveResult hands the scanner's answer to the home activity. The learning-report link
        // then starts SubjectStateActivity, whose class Kit.target reads from the started intent.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("com.valdarex.appstudentclient.modules.exam.activity.SubjectStateActivity",
                Kit.target(shadowOf(home).getNextStartedActivity()));
    }

    /** A frame without a code gives no result; the scanner asks for the next frame and stays open. */
    @Test
    public void blankFrameKeepsScanning() throws Exception {
        Kit.server();
        final ScanQRActivity scan = openScanner(new Intent());
        shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, null));
        // The decode thread's looper is idled by hand, so the blank frame's decode has finished
        // before the check that the scanner is still open.
        shadowOf(scan.decodeThread.getLooper()).idle();
        Kit.until(() -> true);
        assertFalse(scan.isFinishing());
        // Any text is returned unchanged, not only links; a plain number works too.
        shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, "20240002"));
        Kit.until(scan::isFinishing);
        assertEquals("20240002", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }
}

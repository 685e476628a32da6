package com.calnozo.calorie.io.food.add

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.calnozo.barcode.android.CaptureActivity
import com.calnozo.calorie.io.CalorieSteps
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.detail.FoodDetailActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P43: "Scan barcode" opens the scanner; the camera sees a food's barcode, and the food's detail opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneBarcodeScanTest {

    @Suppress("DEPRECATION")
    @Test
    fun scannedBarcodeOpensTheFood() = PhoneHost(signedIn = true).use { phone ->
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, day) = CalorieSteps.openToday(phone, "Breakfast")
        CalorieSteps.row(day, "Breakfast").findViewById<View>(R.id.btnAdd).performClick()
        val add = CalorieSteps.next<FoodAddActivity>(phone)
        add.findViewById<View>(R.id.textScanBarcode).performClick()
        AppHost.idleFor(100)
        val scan = shadowOf(add).nextStartedActivityForResult
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).setup().get()

        // The preview surface comes up and the camera (Robolectric's device stand-in) starts; its
        // next frame shows the milk's barcode, drawn by zxing's writer into the luminance plane.
        val preview = (capture.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as SurfaceView
        capture.surfaceCreated(preview.holder)
        val camera = CaptureActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(capture) as Camera
        val size = camera.parameters.previewSize
        val code = MultiFormatWriter().encode("4000000000079", BarcodeFormat.CODE_128, size.width, size.height / 2)
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) frame[(y + size.height / 4) * size.width + x] = 0
        shadowOf(camera).invokePreviewCallback(frame)

        assertTrue(capture.isFinishing)
        val result = shadowOf(capture).resultIntent
        assertEquals("4000000000079", result.getStringExtra("codedContent"))
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, result)
        // The scanner's start stays listed, so the wait is for the food's page, started once the lookup answers.
        AppHost.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == FoodDetailActivity::class.java.name }
        val detail = phone.nextStarted()!!
        assertEquals("f-milk", detail.getStringExtra("intent.key.food.id"))
        // The loading shown while the barcode was looked up is gone once the food is found.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog)
        assertFalse(loading.isShowing)
    }
}

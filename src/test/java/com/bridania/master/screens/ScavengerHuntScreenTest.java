package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.retail.ExcludedPOIActivity;
import com.bridania.master.scavenger.ScavengerHuntActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's explore entry opens the hunt over its subtypes' POIs, each once; a scanned code finds its spot. */
@RunWith(RobolectricTestRunner.class)
public class ScavengerHuntScreenTest {

    @Test
    public void huntListsEachSpotOnceAndAScanFindsIt() throws Exception {
        AppData.load();
        ExcludedPOIActivity other = Robolectric.buildActivity(ExcludedPOIActivity.class).setup().get();
        other.onClickPOIExplore(new View(other));
        Intent explore = AppData.next(other);
        assertEquals(ScavengerHuntActivity.class.getName(), explore.getComponent().getClassName());

        ScavengerHuntActivity hunt = Robolectric.buildActivity(ScavengerHuntActivity.class, explore).setup().get();
        ListView list = (ListView) hunt.findViewById(IdRes.poi_explore_list_view);
        // The header, then Goetta Stand (both hunt subtypes) and Skyline Chili once each.
        assertEquals(3, list.getAdapter().getCount());
        TextView header = (TextView) hunt.findViewById(IdRes.chart_course_header_text);
        assertEquals(hunt.getString(StringRes.chart_course_header_in_progress), header.getText().toString());

        View spot = new View(hunt);
        spot.setTag(2L);
        hunt.onClickExploreScan(spot);
        Intent scan = AppData.next(hunt);
        shadowOf(hunt).receiveResult(scan, Activity.RESULT_OK, scanned("2"));
        assertEquals("SHARE PROGRESS", hunt.getTitle().toString());
        assertEquals("the Goetta Stand", ((TextView) hunt.findViewById(IdRes.scan_success_unlocked_item)).getText().toString());
    }

    /** ZXing's scan screen as a device runs it: the code in front of the camera decoded, its text returned. */
    private static Intent scanned(String code) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 120, 120);
        int[] pixels = new int[120 * 120];
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) pixels[y * 120 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(120, 120, pixels)))).getText();
        return new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text)
                .putExtra(Intents.Scan.RESULT_FORMAT, BarcodeFormat.QR_CODE.toString());
    }
}

/*
 * Tests of MapDialog, opened from the first tab of a hall's HomeDetail. The open helper pauses the
 * Choreographer, clicks the map button and takes the dialog fragment by its "MapDialog" tag. The
 * assertMap helper advances the clock and counts the markers inside the LocationOverlay children
 * of oMyLayout. The touch, pinch and tapAt helpers build multi-pointer MotionEvents from the map's
 * current matrix and dispatch them to oMyLayout. Time moves only through the statically imported
 * HallTest.frames, and floors are switched with HallTest.choose. Each test must set hall before it
 * calls open.
 */
package cn.net.belmerix.museum.silk.dialog;

import android.graphics.Canvas;
import android.view.*;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.*;
import cn.net.belmerix.expo.map.LocationOverlay;
import cn.net.belmerix.museum.silk.*;
import cn.net.belmerix.museum.silk.ui.activity.HomeDetail;
import stubs.ContentServer;

import static android.view.MotionEvent.*;
import static cn.net.belmerix.museum.silk.ui.activity.HallTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The floor map that the map button of the exhibition distribution tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogTest {
    ContentServer server;
    HomeDetail hall;
    MapDialog map;

    @Before
    public void up() throws Exception {
        server = Run.phoneAndServer();
    }

    @After
    public void down() {
        server.stop();
    }

    View tab() {
        // Fragment 0 of HomeDetail is the exhibition distribution tab, which holds the map button
        // and the floor selector.
        return hall.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The map button. The tiles ask for a frame at each draw: frames only as the test moves the clock. */
    void open() {
        ShadowChoreographer.setPaused(true);
        tab().findViewById(R.id.exhibition_map).performClick();
        // The dialog's show transaction is run now, so findFragmentByTag can already see the
        // fragment.
        hall.getSupportFragmentManager().executePendingTransactions();
        map = (MapDialog) hall.getSupportFragmentManager().findFragmentByTag("MapDialog");
    }

    void assertMap(String mapId, int markers) {
        frames(40);
        assertEquals(mapId, Variable.currentMapID);
        for (int i = 0; i < map.oMyLayout.getChildCount(); i++) {
            View child = map.oMyLayout.getChildAt(i);
            // Only the children of a LocationOverlay count as markers. Each one is subtracted, so
            // a result of 0 means the exact expected count.
            markers -= child instanceof LocationOverlay ? ((ViewGroup) child).getChildCount() : 0;
        }
        assertEquals("markers left", 0, markers);
    }

    void close() {
        tap(map.getDialog().findViewById(R.id.exhibition_distribution_close));
    }

    float[] matrix() {
        float[] values = new float[9];
        // In android.graphics.Matrix values, index 0 and index 4 are the x and y scale, and index
        // 2 and index 5 are the x and y translation.
        map.oMapFramelayout.matrix.getValues(values);
        return values;
    }

    /** A touch event to the map layout, its pointers as x, y pairs. */
    void touch(int action, float... xy) {
        // There is one pointer per x, y pair. An odd trailing value is dropped by the integer
        // division.
        PointerProperties[] props = new PointerProperties[xy.length / 2];
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event uses down and event times of 0, meta and button state 0, precision 1 in both
        // axes, and zero for device, edge flags, source and flags.
        map.oMyLayout.dispatchTouchEvent(obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers 100 px apart moved to the given distance, by the map's corner. */
    void pinch(float to) {
        // The index of pointer 1, shifted into the action's pointer-index bits, tells which finger
        // goes down or up.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, 5, 5);
        touch(ACTION_POINTER_DOWN | second, 5, 5, 105, 5);
        // The midpoint stays at x 55 while the finger gap changes from 100 to `to`, a spread ratio
        // of to/100. For example, pinch(100000) asks for a 1000-fold zoom, which the test expects
        // the map to cap.
        touch(ACTION_MOVE, 55 - to / 2, 5, 55 + to / 2, 5);
        touch(ACTION_POINTER_UP | second, 55 - to / 2, 5, 55 + to / 2, 5);
        touch(ACTION_UP, 55 - to / 2, 5);
    }

    /** A tap at a point of the map, in the places' units. */
    void tapAt(float x, float y) {
        float[] m = matrix();
        // This maps place units to screen pixels as translation + scale * unit / 8. For example,
        // at scale 1 and translation 0, a place at x 280 is tapped at pixel 35.
        touch(ACTION_DOWN, m[2] + m[0] * x / 8, m[5] + m[4] * y / 8);
        touch(ACTION_UP, m[2] + m[0] * x / 8, m[5] + m[4] * y / 8);
    }

    @Test
    public void opensAtScreenWidthWithTheCurrentFloorsTilesAndMarkers() throws Exception {
        hall = Run.hall(Run.startApp(), 0);
        // Choosing item 1 of the tab's floor selector should leave the map showing map "2" with
        // two markers.
        choose(tab().findViewById(R.id.floor_select), 1);
        open();
        ImageView tile = (ImageView) map.myimageView.getChildAt(0);
        // The first tile starts as the placeholder resource and is then expected to be replaced by
        // the server image.
        assertEquals(R.drawable.default_mapslice, shadowOf(tile.getDrawable()).getCreatedFromResId());
        assertTrue(arrives(tile));
        assertEquals(hall.getResources().getDisplayMetrics().widthPixels, map.getDialog().getWindow().getAttributes().width);
        assertMap("2", 2);
        // Again, and after the other floor is chosen in the tab.
        close();
        open();
        assertMap("2", 2);
        close();
        // Choosing item 1 again is expected to bring back map "1" with its four markers.
        choose(tab().findViewById(R.id.floor_select), 1);
        open();
        assertMap("1", 4);
    }

    @Test
    public void dragPansMapAndMarkersAndPinchZoomsWithinTheLimits() throws Exception {
        hall = Run.hall(Run.startApp(), 0);
        open();
        frames(100);
        float[] before = matrix();
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_MOVE, 160, 140);
        touch(ACTION_UP, 160, 140);
        // A drag of (60, 40) must move the translation by exactly those amounts.
        assertEquals(before[2] + 60, matrix()[2], 0.01);
        assertEquals(before[5] + 40, matrix()[5], 0.01);
        // The markers are drawn shifted as the map is.
        java.util.List<Float> shifts = new java.util.ArrayList<>();
        // This Canvas records only translate calls, so its first pair is the shift the overlay
        // applies before drawing the markers.
        map.layoutOverlay.draw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                shifts.add(dx);
                shifts.add(dy);
            }
        });
        assertEquals(before[2] + 60, shifts.get(0), 0.01);
        assertEquals(before[5] + 40, shifts.get(1), 0.01);

        pinch(100000);
        // The huge pinch must stop at scale 20, where the map uses level 1 with 400 px tiles.
        assertEquals(20, matrix()[0], 0.01);
        assertEquals(1, map.oMapFramelayout.level);
        assertEquals(400, map.myimageView.getChildAt(0).getLayoutParams().width);
        // An 11 px pinch is expected to give scale 0.7 at level 3, with 200 px tiles.
        pinch(11);
        assertEquals(0.7, matrix()[0], 0.01);
        assertEquals(3, map.oMapFramelayout.level);
        assertEquals(200, map.myimageView.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void theTilesDownToTheFootOfThePortraitScreenAreShown() throws Exception {
        java.util.Map<String, String> slice = new java.util.HashMap<>();
        for (String[] kv : new String[][]{{"mapid", "1"}, {"imageid", "61"}, {"col", "0"}, {"row", "2"},
                {"level", "1"}, {"width", "400"}, {"height", "200"}}) {
            slice.put(kv[0], kv[1]);
        }
        // Adding this slice gives map 1 a third row of tiles for the zoom below to reach.
        server.put("mapslice", slice); // the first floor's map three tiles high at level 1
        hall = Run.hall(Run.startApp(), 0);
        open();
        frames(100);
        // Eight times as large about y 50: tiles of 400 px, the map's top 350 px above the 320 x 470
        // screen, so rows 0 to 2 are in sight.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, 5, 50);
        touch(ACTION_POINTER_DOWN | second, 5, 50, 105, 50);
        // The gap grows from 100 to 455 - (-345) = 800, which is 8 times larger, about y 50. So
        // the translation y becomes 50 - 8 * 50 = -350.
        touch(ACTION_MOVE, -345, 50, 455, 50);
        touch(ACTION_POINTER_UP | second, -345, 50, 455, 50);
        touch(ACTION_UP, -345, 50);
        assertEquals(8, matrix()[0], 0.01);
        assertEquals(-350, matrix()[5], 0.01);
        boolean row2 = false;
        for (int i = 0; i < map.myimageView.getChildCount(); i++) {
            // Tiles are 400 px apart at this level, so a tile in row 2 has a top margin of 800.
            row2 |= ((ViewGroup.MarginLayoutParams) map.myimageView.getChildAt(i).getLayoutParams()).topMargin == 2 * 400;
        }
        assertTrue(row2);
    }

    @Test
    public void aTapNearAPlaceOpensItAndElsewhereNothing() throws Exception {
        hall = Run.hall(Run.startApp(), 0);
        open();
        frames(100);
        // Place 101 lies near this point in place units, and a tap there opens its detail with the
        // PlaceBean extra.
        tapAt(240 + 40, 180);
        assertEquals(101, ((PlaceBean) shadowOf(hall).getNextStartedActivity().getSerializableExtra("placeBean")).getPlaceid());
        // No place is near (40, 560), so nothing may be started.
        tapAt(40, 560);
        assertNull(shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void floorSelectorSwitchesTheMapAndCloseDismisses() throws Exception {
        MainActivity main = Run.startApp();
        // Map 2 is deleted before the hall opens, so choosing the second floor finds no map, shows
        // oNoMapText and has zero markers.
        MyDatabase.db.execSQL("delete from map where mapid = 2");
        hall = Run.hall(main, 0);
        open();
        assertMap("1", 4);
        choose(map.oMapFloorSelect, 1);
        assertMap("2", 0);
        assertEquals(View.VISIBLE, map.oNoMapText.getVisibility());
        choose(map.oMapFloorSelect, 1);
        assertMap("1", 4);
        assertEquals(View.GONE, map.oNoMapText.getVisibility());
        close();
        // Closing must remove the dialog fragment from the manager, not just hide it.
        assertNull(hall.getSupportFragmentManager().findFragmentByTag("MapDialog"));
    }
}

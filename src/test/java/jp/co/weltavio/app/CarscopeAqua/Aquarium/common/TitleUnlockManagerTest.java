/*
 * Checks title judging from stored totals. The helper writes distance and start counts into the
 * fish-data preferences and runs judgeTitleUnlock; the test then reads the won level, the
 * per-level NEW flags, the one-shot pending toast flag and the unlocked-action array. DriveMeter
 * gets the app context first because its hasWarning reflects whether any NEW mark is set.
 * Phone.close in tearDown replaces both singletons, so levels never carry over between tests.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.weltavio.app.CarscopeAqua.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The titles: the thresholds of each level, the NEW marks of the levels won and the tap actions they unlock. */
@RunWith(RobolectricTestRunner.class)
public class TitleUnlockManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private TitleUnlockManager titles;

    @Before
    public void setUp() {
        phone = new Phone(null);
        DriveMeter.getInstance().setContext(app);
        titles = TitleUnlockManager.getInstance();
        titles.initialize(app);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /** The totals of the earlier trips (metres, and gentle starts of all starts). */
    private void stored(int distance, int gentleStarts, int starts) {
        // The keys are the ones the manager reads; gentleStarts over starts gives the ratio, for
        // example 8 of 10 is 0.8.
        app.getSharedPreferences("PrefFishDataName", 0).edit().putInt("PrefKeyDistanceName", distance)
                .putInt("PrefKeyFunwariStartName", gentleStarts).putInt("PrefKeyMeasureFunwariStartName", starts).commit();
        titles.judgeTitleUnlock();
    }

    @Test
    public void distanceLevelsFollowTheThresholdsAndEachNewLevelIsMarkedNew() {
        // 4999 m is one short of the first distance threshold of 5000, so there is no level (-1),
        // nothing pending and no warning.
        stored(4999, 0, 0);
        assertEquals(-1, titles.getUserName());
        assertFalse(titles.takeUserNamePending());
        assertFalse(DriveMeter.getInstance().hasWarning());

        stored(5000, 0, 0);
        assertEquals(0, titles.getUserName());
        assertTrue(titles.isUserNameFlag(0));
        assertTrue(titles.takeUserNamePending());
        assertFalse("the toast is shown once", titles.takeUserNamePending());
        // Clearing mark 0 by hand shows that a later judgement marks only newly won levels: the
        // jump to 25000 m sets marks 1 and 2 but not 0 again.
        titles.setUserNameFlag(0, false);

        stored(25000, 0, 0);
        assertEquals(2, titles.getUserName());
        assertTrue(titles.isUserNameFlag(1) && titles.isUserNameFlag(2));
        assertFalse(titles.isUserNameFlag(0));
        assertTrue(DriveMeter.getInstance().hasWarning());

        // 1000000 m reaches level 6, the last of the seven distance levels 0 to 6; resetAll clears
        // the level and every mark, so the warning goes too.
        stored(1000000, 0, 0);
        assertEquals(6, titles.getUserName());
        titles.resetAll();
        assertEquals(-1, titles.getUserName());
        assertFalse("a reset clears all seven distance marks", DriveMeter.getInstance().hasWarning());
    }

    @Test
    public void aStartTitleNeedsItsRatioAndItsDistanceAndUnlocksItsActions() {
        stored(4999, 8, 10);
        assertEquals(-1, titles.getFunwariStart());

        stored(5000, 8, 10);
        // A ratio of 0.8 at only 5000 m gives rank 0; the distance holds back the higher ranks.
        assertEquals("0.8 but only 5 km: rank 1", 0, titles.getFunwariStart());
        // The same array is reread after later judgements without calling the getter again, so the
        // manager updates this array in place.
        boolean[] unlocked = titles.getUnlockedFlags();
        assertTrue(unlocked[0]);
        assertFalse(unlocked[1] || unlocked[3] || unlocked[6]);

        stored(100000, 8, 10);
        assertEquals(2, titles.getFunwariStart());
        assertTrue(titles.isFunwariStartFlag(1) && titles.isFunwariStartFlag(2));
        assertTrue(unlocked[1] && unlocked[2]);

        // After initialising again and judging with a ratio of 0.6, the won level 2 stays but
        // unlocked[0] in the same array is cleared.
        titles.initialize(app);
        stored(1000000, 6, 10);
        assertEquals("a level once won stays", 2, titles.getFunwariStart());
        assertFalse("0.6 unlocks no start action", unlocked[0]);
    }
}

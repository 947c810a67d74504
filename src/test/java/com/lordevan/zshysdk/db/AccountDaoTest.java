/*
 * Exercises AccountDao's saved-account table: saving keyed by uid, listing newest first through
 * AccountCursorWrapper, deleting by a where clause, and the result of getFirstAccount on an empty
 * table.
 */
package com.lordevan.zshysdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    @Before
    public void setUp() {
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    private static List<String> uidsNewestFirst() {
        List<String> uids = new ArrayList<>();
        AccountCursorWrapper cursor = new AccountCursorWrapper(AccountDao.queryAllDesc());
        while (cursor.moveToNext()) {
            uids.add(cursor.getAccountInfo().getUid());
        }
        // The caller owns the cursor and closes it after reading.
        cursor.close();
        return uids;
    }

    @Test
    public void savesOrUpdatesByUidNewestFirstAndDeletes() throws Exception {
        AccountDao.saveAccount("u1", "player1", "P1", "t1", "1", "");
        // The pauses put each save at a distinct time, so the descending order has no ties.
        Thread.sleep(5);
        AccountDao.saveAccount("u2", "player2", "P2", "t2", "1", "");
        Thread.sleep(5);
        // Saving u1 again updates its row: the list still holds two uids, with u1 first and
        // carrying its new token and phone.
        AccountDao.saveAccount("u1", "player1", "P1", "t1b", "4", "13800000000");

        assertEquals("[u1, u2]", uidsNewestFirst().toString());
        assertEquals("t1b", AccountDao.getFirstAccount().getToken());
        assertEquals("13800000000", AccountDao.getFirstAccount().getPhone());

        // A selection with a placeholder and its argument, as SQLite deletes take them.
        AccountDao.deleteAccount("uid = ?", new String[]{"u1"});
        assertEquals("[u2]", uidsNewestFirst().toString());
    }

    @Test
    public void firstAccountOfAnEmptyTableIsBlank() {
        assertTrue(AccountDao.isEmpty());
        // An empty table gives an account with empty fields rather than null.
        assertEquals("", AccountDao.getFirstAccount().getUid());
        assertEquals("", AccountDao.getFirstAccount().getPhone());
    }
}

/*
 * Checks the storage layer under the screens. It covers the files and six tables created on start
 * for SQLite and for MySQL, and the title list service's paging, counting, filters, updates and
 * removal. It also covers coin arithmetic, buffs by title and the no-op logger factory. Service
 * calls run right after start, so each read following an update shows whether the change reaches
 * it.
 */
package com.beldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldetec.entity.TitleBuff;
import com.beldetec.entity.TitleCoin;
import com.beldetec.entity.TitleList;
import com.beldetec.org.slf4j.helpers.NOPLoggerFactory;
import com.beldetec.service.TitleBuffService;
import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitleListService;
import com.beldetec.util.SqlManagerUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.slf4j.helpers.NOPLogger;

class StorageTest extends ServerTest {

    static final String[] TABLES = {"title_list", "title_player", "title_coin", "title_buff", "title_reward", "title_reward_log"};

    /**
     * How many of the six tables the query, ending in "in (", finds.
     */
    static int tableCount(String sql) throws SQLException {
        // Six markers close the "in (" list, one per table name. Because the query counts matches,
        // 6 means every table exists.
        try (Connection conn = SqlManagerUtil.getInstance().getConnection(); PreparedStatement ps = conn.prepareStatement(sql + "?,?,?,?,?,?)")) {
            for (int i = 0; i < TABLES.length; i++) {
                ps.setString(i + 1, TABLES[i]);
            }
            ResultSet rst = ps.executeQuery();
            // count(*) always returns one row, so next() is not checked. Closing the statement
            // also closes this ResultSet.
            rst.next();
            return rst.getInt(1);
        }
    }

    @Test
    void startsOnSqliteWithDefaultFilesAndTables() throws Exception {
        start(true);
        for (String name : new String[]{"config.yml", "storage.yml", "lang.yml", "playerTitle.db"}) {
            assertTrue(new File(root, "plugins/PlayerTitle/" + name).isFile(), name);
        }
        // sqlite_master is SQLite's own schema table.
        assertEquals(6, tableCount("select count(*) from sqlite_master where type = 'table' and name in ("));
    }

    @Test
    void startsOnMysqlAndClosesThePoolOnStop() throws Exception {
        // Switches storage before start, so the plugin connects to MySQL with the shipped
        // connection settings and counts tables in the schema it is using.
        config("storage.yml", "storage-method: SQLite", "storage-method: MySQL");
        start(true);
        assertEquals(6, tableCount("select count(*) from information_schema.tables where table_schema = database() and table_name in ("));
        long id = title("&6[Knight]", "vault", 50, 7, false, null);
        TitleList titleList = TitleListService.getInstance().findById(id);
        assertEquals("&6[Knight]", titleList.getTitleName());
        assertEquals(7, titleList.getDay());
        server.stop();
        // After stop, getConnection throws SQLException.
        assertThrows(SQLException.class, () -> SqlManagerUtil.getInstance().getConnection());
    }

    static List<Long> ids(List<TitleList> titleLists) {
        List<Long> ids = new ArrayList<>();
        titleLists.forEach(titleList -> ids.add(titleList.getId()));
        return ids;
    }

    @Test
    void titlePagesLeaveOutOwnedAndHiddenAndFollowEachChange() throws Exception {
        start(true);
        TitleListService service = TitleListService.getInstance();
        long a = title("A", "vault", 1, 0, false, null);
        long b = title("B", "vault", 2, 0, false, null);
        long c = title("C", "coin", 3, 0, false, null);
        long d = title("D", "vault", 4, 0, true, null);
        List<Long> owned = List.of(a);
        // With a owned and false passed, page 0 for vault gives only b: a is owned, c pays in coin
        // and d is hidden.
        assertEquals(List.of(b), ids(service.findPage("p", owned, 0, false, "vault")));
        // With a null buy type, every type counts, so b and c give 2.
        assertEquals(2, service.findCount("p", owned, false, null));
        // Null for the owned list and for the flag lists every vault title, the hidden d included.
        assertEquals(List.of(a, b, d), ids(service.findPage("p", null, 0, null, "vault")));
        // Page 1 starts after 45 rows, and there are only three.
        assertEquals(List.of(), ids(service.findPage("p", null, 1, null, "vault")));

        assertTrue(service.updateIsHide(b, true));
        // Hiding b leaves only c.
        assertEquals(1, service.findCount("p", owned, false, null));
        assertTrue(service.updateBuyType(c, "vault"));
        // c now pays in vault and is the only visible, unowned vault title.
        assertEquals(List.of(c), ids(service.findPage("p", owned, 0, false, "vault")));
        // Hidden titles are included here, in id order.
        assertEquals(List.of(a, b, c, d), service.findByBuyType("vault"));
        // Reading c first means the later read only matches if each update replaced the earlier
        // result.
        service.findById(c);
        assertTrue(service.updateName(c, "E"));
        assertTrue(service.updateAmount(c, 9L));
        assertTrue(service.updateDay(c, 3L));
        assertTrue(service.updateItemStack(c, "x"));
        TitleList titleList = service.findById(c);
        // updateAmount and updateDay take longs, but the read back amount and day compare equal to
        // int 9 and 3.
        assertEquals(List.of("E", 9, 3, "x"), List.of(titleList.getTitleName(), titleList.getAmount(), titleList.getDay(), titleList.getItemStack()));
        assertTrue(service.remove(c));
        assertNull(service.findById(c));
        // c is gone and b is hidden, so nothing is left to count.
        assertEquals(0, service.findCount("p", owned, false, null));
        assertEquals(List.of(a, b, d), service.findByBuyType("vault"));
    }

    @Test
    void coinsAreSubtractedOnlyWhenEnough() throws Exception {
        start(true);
        TitleCoinService service = TitleCoinService.getInstance();
        assertTrue(service.updateAdd("Steve", 5L));
        // Names differ only in case yet hit the same row. Subtracting 6 from 5 returns false and
        // leaves 5.
        assertFalse(service.updateSubtract("steve", 6L));
        assertEquals(5L, service.findByPlayerName("STEVE").getAmount());
        assertTrue(service.updateSubtract("Steve", 2L));
        assertEquals(3L, service.findByPlayerName("steve").getAmount());
        assertTrue(service.updateAdd("Alex", 4L));
        // Names come back in lower case, highest first: Alex's 4 before Steve's 3.
        assertEquals(List.of("alex", "steve"), service.findRanking().stream().map(TitleCoin::getPlayerName).toList());
    }

    static TitleBuff buff(long titleId, String type) {
        TitleBuff titleBuff = new TitleBuff();
        titleBuff.setTitleId(titleId);
        titleBuff.setBuffType(type);
        titleBuff.setBuffContent("+1");
        return titleBuff;
    }

    @Test
    void buffsAreFoundByTitleAndDroppedOnRemove() throws Exception {
        start(true);
        TitleBuffService service = TitleBuffService.getInstance();
        assertTrue(service.add(buff(12, "speed")));
        assertTrue(service.add(buff(1, "jump")));
        assertTrue(service.add(buff(1, "luck")));
        // Buffs of one title come back in insert order.
        assertEquals(List.of("jump", "luck"), service.findByTitleId(1L).stream().map(TitleBuff::getBuffType).toList());
        assertEquals(3, service.findByTitleIdList(List.of(1L, 12L)).size());
        // Title 12 has one buff; removing it by its own id leaves none.
        assertTrue(service.removeById(service.findByTitleId(12L).get(0).getId()));
        assertEquals(List.of(), service.findByTitleId(12L));
        // removeByTitleId returns how many rows it removed: 2 for title 1.
        assertEquals(2, service.removeByTitleId(1L));
        assertEquals(List.of(), service.findByTitleIdList(List.of(1L, 12L)));
    }

    @Test
    void loggerFactoryHandsOutTheNoOpLogger() {
        // The factory in the plugin's own package hands out the very NOP_LOGGER object of
        // org.slf4j.helpers.
        assertSame(NOPLogger.NOP_LOGGER, new NOPLoggerFactory().getLogger("any"));
    }
}

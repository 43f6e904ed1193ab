/*
 * Exercises the reward screens and claiming. seed writes rewards straight into title_reward and
 * gives Steve one title. Each test then opens "/plt reward" as Steve or as the op Admin and clicks
 * slots, checking screen titles, slot lore, messages, balances and the reward log. start(false)
 * runs without Vault and PlayerPoints, as the last test shows.
 */
package com.beldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitleRewardLogService;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class RewardTest extends ServerTest {

    static final String CLAIMED = "msg: §aReward claimed.";

    /**
     * Rewards 1 to 5 need no titles (coin, item, vault, points, none), 6 needs two titles, 7 gives an emerald. Steve owns one title.
     */
    void seed() throws Exception {
        String add = "insert into title_reward (number, reward_type, amount, item_stack) values (?, ?, ?, ?)";
        // Ids follow insert order from 1, so slot n shows reward id n+1; slot 1 is "Id: 2".
        sql(add, 0, "coin", 10, null);
        sql(add, 0, "itemStack", 2, item(Material.DIAMOND));
        sql(add, 0, "vault", 100, null);
        sql(add, 0, "playerPoints", 30, null);
        sql(add, 0, "not", 0, null);
        // Needs 2 titles while Steve owns 1, so claiming it is refused.
        sql(add, 2, "coin", 1, null);
        sql(add, 0, "itemStack", 1, item(Material.EMERALD));
        own("steve", 1, "[Knight]", true);
        run("join Steve");
        run("join Admin op");
    }

    @Test
    void adminAndPlayerSeeTheirViewsAndPreviewItemRewards() throws Exception {
        start(true);
        seed();
        // The admin view adds the id and the right-click hint to each reward's lore.
        String out = run("Admin /plt reward");
        assertTrue(out.contains("screen: §cTitle Rewards (admin)"), out);
        assertTrue(slot(out, 1).contains("name=§cTitles needed: 0 lore=[§7Id: 2, §7Titles needed: 0, §7Reward: 2 DIAMOND, §7Right-click to see the item]"), out);
        assertTrue(slot(out, 2).contains("§7Reward: 100 Money, §7No item to see]"), out);
        // The page button's lore lists the current zero-based page and the number of pages: page 0
        // of 1.
        assertTrue(slot(out, 49).contains("lore=[   §7#0,    §7#1]"), out);
        // Right-clicking an item reward opens a preview with the item in slot 13, and slot 26
        // leads back.
        out = run("click Admin 1 right");
        assertTrue(out.contains("screen: §6Reward Item") && slot(out, 13).startsWith("slot 13: DIAMOND x1"), out);
        assertTrue(run("click Admin 26").contains("screen: §cTitle Rewards (admin)"));

        out = run("Steve /plt reward");
        assertTrue(out.contains("screen: §6Title Rewards"), out);
        assertTrue(slot(out, 1).contains("name=§aTitles needed: 0 lore=[§7Reward: 2 DIAMOND, §7Click to claim, §7Right-click to see the item]"), out);
        assertTrue(slot(out, 0).contains("lore=[§7Reward: 10 Title coins, §7Click to claim]"), out);
        // A reward with no item ignores the right-click and keeps the list open.
        assertTrue(run("click Steve 0 right").contains("screen: §6Title Rewards"));
        assertTrue(run("click Steve 1 right").contains("screen: §6Reward Item"));
        out = run("click Steve 26");
        // Going back from Steve's preview returns to the player view, not the admin one.
        assertTrue(out.contains("screen: §6Title Rewards") && !out.contains("(admin)"), out);
        // Page 2 is past the only page, yet the admin screen still opens.
        assertTrue(run("Admin /plt reward 2").contains("screen: §cTitle Rewards (admin)"));
    }

    @Test
    void eachRewardTypeIsGrantedAndLoggedOnce() throws Exception {
        start(true);
        seed();
        run("Steve /plt reward");
        // Slots 0 to 4 hold the five rewards that need no titles, and each left-click claims one.
        for (int slot = 0; slot < 5; slot++) {
            assertTrue(run("click Steve " + slot).contains(CLAIMED), "slot " + slot);
        }
        assertEquals(10L, TitleCoinService.getInstance().findByPlayerName("Steve").getAmount());
        String out = run("look Steve");
        // The vault reward of 100 becomes the balance, points reach 30, and the two diamonds land
        // in inventory slot 0.
        assertTrue(out.contains("balance: 100.0\npoints: 30\ninventory: \nslot 0: DIAMOND x2 "), out);
        // The log keeps the claimed ids as one comma-joined text, in claim order.
        assertEquals("1,2,3,4,5", TitleRewardLogService.getInstance().findAll("Steve").getRewardIds());

        assertTrue(run("click Steve 0").contains("msg: §cYou have claimed this reward already."));
        assertTrue(run("click Steve 5").contains("msg: §cYou don't own enough titles for this reward."));
        // An item that can no longer be read leaves its reward unclaimed.
        sql("update title_reward set item_stack = ? where id = 7", "not an item");
        run("click Steve 6");
        assertEquals("1,2,3,4,5", TitleRewardLogService.getInstance().findAll("Steve").getRewardIds());
        out = run("look Steve");
        // Only the look output before "tab:" is searched, so no emerald reached the player.
        assertEquals(-1, out.substring(0, out.indexOf("tab:")).indexOf("EMERALD"), out);
        // Clicks in the admin view claim nothing.
        run("Admin /plt reward");
        run("click Admin 0");
        // A player who never claimed has no log row, and findAll gives null.
        assertNull(TitleRewardLogService.getInstance().findAll("Admin"));
    }

    @Test
    void anItemRewardThatDoesNotFitIsDroppedAtThePlayersFeet() throws Exception {
        start(false);
        seed();
        // 2304 is 36 slots times 64, which fills the whole main inventory so the reward cannot
        // fit.
        run("give Steve DIAMOND 2304");
        run("Steve /plt reward");
        assertTrue(run("click Steve 1").contains(CLAIMED));
        assertTrue(run("look Steve").contains("dropped: DIAMOND x2"));
    }

    @Test
    void vaultAndPointsRewardsNeedTheirPlugins() throws Exception {
        start(false);
        seed();
        run("Steve /plt reward");
        assertTrue(run("click Steve 2").contains("msg: §cVault or an economy plugin is not installed."));
        assertTrue(run("click Steve 3").contains("msg: §cPlayerPoints is not installed."));
        // Neither refused claim is logged.
        assertNull(TitleRewardLogService.getInstance().findAll("Steve"));
    }
}

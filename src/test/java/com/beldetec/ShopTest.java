/*
 * Checks the title shop screen. It covers which titles are listed and each title's lore: payment
 * type, price against the player's balance, duration, buffs and a can-or-cannot-buy line. It also
 * covers the page button in slot 49, the buy-type filter given as the command's second argument,
 * page commands and usage errors, and the item preview for item-priced titles.
 */
package com.beldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldetec.entity.TitleBuff;
import com.beldetec.service.TitleBuffService;
import com.beldetec.service.TitleCoinService;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class ShopTest extends ServerTest {

    static final String CAN_BUY = "§aYou can buy this title]";
    static final String CANNOT_BUY = "§cNot enough balance]";

    /**
     * Steve owns the first title; the second has a buff; the last is hidden.
     */
    void seed() throws Exception {
        // Titles get ids 1 to 8 in this order, so Mage is id 2, the id whose buffs a later test
        // removes.
        long owned = title("&6[Knight]", "vault", 10, 0, false, null);
        own("steve", owned, "&6[Knight]", true);
        long mage = title("&b[Mage]", "vault", 50, 7, false, null);
        TitleBuff titleBuff = new TitleBuff();
        titleBuff.setTitleId(mage);
        titleBuff.setBuffType("speed");
        titleBuff.setBuffContent("+10%");
        TitleBuffService.getInstance().add(titleBuff);
        title("[Rich]", "vault", 500, 0, false, null);
        title("[Coin]", "coin", 10, 0, false, null);
        title("[Points]", "playerPoints", 20, 0, false, null);
        title("[Diamond]", "itemStack", 3, 0, false, item(Material.DIAMOND));
        title("[Free]", "not", 0, 0, false, null);
        title("[Hidden]", "vault", 1, 0, true, null);
        run("join Steve");
    }

    @Test
    void shopListsUnownedTitlesWithBuffsPricesAndButtons() throws Exception {
        start(true);
        seed();
        run("money Steve 80");
        run("points Steve 30");
        run("give Steve DIAMOND 2");
        String out = run("Steve /plt shop");
        assertTrue(out.contains("screen: §6Title Shop"), out);
        // Knight is owned and left out, so Mage fills slot 0. Its price of 50 is within Steve's
        // 80, and day 7 shows as "7 days".
        assertTrue(slot(out, 0).contains("name=§b[Mage] lore=[§7Id: 2, §7Pay with: Money, §7Price: 50  §7You have: 80.0, §7Lasts: 7 days, §bspeed: +10%, " + CAN_BUY), out);
        // Rich costs 500, more than 80; a day of 0 shows as "forever".
        assertTrue(slot(out, 1).contains("§7Lasts: forever, " + CANNOT_BUY), out);
        // Coin shows a balance of 0 since Steve has no coins yet.
        assertTrue(slot(out, 2).contains("You have: 0, §7Lasts: forever, " + CANNOT_BUY), out);
        // Points costs 20 against the 30 points given.
        assertTrue(slot(out, 3).contains("You have: 30, §7Lasts: forever, " + CAN_BUY), out);
        // Diamond wants 3 of the item while Steve holds 2.
        assertTrue(slot(out, 4).contains("§7Pay with: DIAMOND, §7Price: 3  §7You have: 2, §7Lasts: forever, §cNot enough items"), out);
        // A title paid with "not" at price 0 can be bought.
        assertTrue(slot(out, 5).contains("name=[Free]") && slot(out, 5).contains(CAN_BUY), out);
        // Only six titles show, because the hidden title is never listed.
        assertNull(slot(out, 6), out);
        // Eight titles minus the owned and the hidden one leave a single page.
        assertTrue(slot(out, 49).contains("lore=[   §7#0,    §7#1]"), out);

        // A click on a title is cancelled: the title stays and nothing reaches the inventory.
        out = run("click Steve 0");
        assertNotNull(slot(out, 0), out);
        out = run("look Steve");
        assertEquals(-1, out.substring(0, out.indexOf("tab:")).indexOf("NAME_TAG"), out);
        // Removing a title's buffs takes them off the shop.
        TitleBuffService.getInstance().removeByTitleId(2L);
        // The shop is opened again after the buff removal and no longer shows "speed".
        assertTrue(slot(run("Steve /plt shop"), 0).contains("§7Lasts: 7 days, " + CAN_BUY));
    }

    @Test
    void buyTypeFilterAndBalancesWithoutVaultOrPlayerPoints() throws Exception {
        // Without the hooks, the money and points balances read 0.
        start(false);
        seed();
        // Command pages start at 1 while the lore shows page #0. The vault filter leaves Mage and
        // Rich, since Knight is owned and Hidden is hidden.
        String out = run("Steve /plt shop 1 vault");
        assertTrue(slot(out, 0).contains("name=§b[Mage]") && slot(out, 0).contains("You have: 0, §7Lasts: 7 days, §bspeed: +10%, " + CANNOT_BUY), out);
        assertTrue(slot(out, 1).contains("name=[Rich]"), out);
        assertNull(slot(out, 2), out);
        // The page button's lore adds the active filter.
        assertTrue(slot(out, 49).contains("lore=[   §7#0,    §7#1,    §7#vault]"), out);
        assertTrue(slot(run("Steve /plt shop 1 playerPoints"), 0).contains("You have: 0, §7Lasts: forever, " + CANNOT_BUY));
        TitleCoinService.getInstance().updateAdd("Steve", 10L);
        // Coins added through the service show on the next shop view.
        assertTrue(slot(run("Steve /plt shop 1 coin"), 0).contains("You have: 10, §7Lasts: forever, " + CAN_BUY));
        // The unfiltered shop leaves nothing cached for the "all" filter, which no title has.
        run("Steve /plt shop");
        assertNull(slot(run("Steve /plt shop 1 all"), 0));
    }

    @Test
    void pagesStayWithinTheCountAndBadPagesGetTheUsage() throws Exception {
        start(true);
        // 46 coin titles with none owned give two pages of up to 45.
        for (int i = 0; i < 46; i++) {
            title("[T" + i + "]", "coin", 1, 0, false, null);
        }
        run("join Steve");
        String out = run("Steve /plt shop 1 coin");
        assertNotNull(slot(out, 44), out);
        // Slots 0 to 44 are full, and the lore reads page 0 of 2.
        assertTrue(slot(out, 49).contains("lore=[   §7#0,    §7#2,    §7#coin]"), out);
        // A left-click on page 0 stays on page 0.
        assertTrue(slot(run("click Steve 49"), 49).contains("#0,"));
        out = run("click Steve 49 right");
        // A right-click moves to the second page, which holds only T45.
        assertTrue(slot(out, 0).contains("name=[T45]") && slot(out, 1) == null, out);
        // A right-click on the last page stays there.
        assertTrue(slot(run("click Steve 49 right"), 49).contains("#1,"));
        assertTrue(slot(run("click Steve 49"), 0).contains("name=[T0]"));
        // "/plt shop 2" opens the same second page.
        assertTrue(slot(run("Steve /plt shop 2 coin"), 0).contains("name=[T45]"));
        // A non-number, 0, a negative page, "/plt buy" with no arguments and a bare "/plt" all get
        // the shop usage message.
        for (String bad : new String[]{"/plt shop x", "/plt shop 0", "/plt reward -1", "/plt buy", "/plt"}) {
            assertTrue(run("Steve " + bad).contains("msg: §cUsage: /plt shop"), bad);
        }
    }

    @Test
    void itemPricedTitlePreviewsItsItemAndReturns() throws Exception {
        start(true);
        seed();
        run("give Steve DIAMOND 5");
        // An item-priced title adds a click hint to its can-buy line.
        assertTrue(slot(run("Steve /plt shop 1 itemStack"), 0).contains("§aYou can buy this title (click to see the item)"));
        String out = run("click Steve 0");
        assertTrue(out.contains("screen: §6Price Item"), out);
        assertTrue(slot(out, 13).startsWith("slot 13: DIAMOND x1"), out);
        // The back button's lore names the shop and the page it returns to.
        assertTrue(slot(out, 26).contains("name=§eBack lore=[§6Title Shop   §7#0]"), out);
        out = run("click Steve 26");
        assertTrue(out.contains("screen: §6Title Shop") && slot(out, 0).contains("name=§b[Mage]"), out);
    }
}

/*
 * Checks what a player shows after joining, both in the plugin's placeholders and in the tab list.
 * It drives the console server with text commands and reads what it prints.
 */
package com.beldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldetec.service.TitleCoinService;

import org.junit.jupiter.api.Test;

class JoinTest extends ServerTest {

    /**
     * One papi command fills four placeholders joined by '|'. The last has an unknown parameter,
     * so it comes back unchanged.
     */
    static final String PLACEHOLDERS = "papi Steve %playerTitle_use%|%playerTitle_number%|%playerTitle_coin%|%playerTitle_other%";

    @Test
    void joinShowsTheTitleInUseInPlaceholdersAndTab() throws Exception {
        start(true);
        own("steve", 1, "&6[Knight]", false);
        own("steve", 2, "&6[Legendary Dragon Slayer]", true);
        run("join Steve");
        // The title marked in use is shown, not the first one owned, with its '&' code turned into
        // the section sign.
        assertEquals("§6[Legendary Dragon Slayer]|2|0|%playerTitle_other%", run(PLACEHOLDERS));
        TitleCoinService.getInstance().updateAdd("Steve", 7L);
        // Coins added after the join show up at once, without a rejoin.
        assertTrue(run(PLACEHOLDERS).endsWith("|7|%playerTitle_other%"));
        String out = run("look Steve");
        // The tab prefix keeps only its first 16 characters, counting the section sign:
        // "§6[Legendary Dra".
        assertTrue(out.endsWith("tab: §6[Legendary Dra"), out);
    }

    @Test
    void joinWithoutTitleShowsTheDefault() throws Exception {
        start(true);
        run("join Steve");
        assertEquals("§7[Newbie]|0|0|%playerTitle_other%", run(PLACEHOLDERS));
        assertTrue(run("look Steve").endsWith("tab: §7[Newbie]"));
    }

    @Test
    void noTabPrefixWhenTabIsOff() throws Exception {
        config("config.yml", "isTab: true", "isTab: false");
        start(true);
        run("join Steve");
        assertTrue(run("look Steve").endsWith("tab: none"));
    }
}

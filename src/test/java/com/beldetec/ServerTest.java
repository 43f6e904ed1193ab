/*
 * Base for the plugin tests. JUnit gives each test a new temporary folder, start builds a
 * ConsoleServer over it, run sends one text line and returns what was printed, and stop shuts the
 * server after each test. The static helpers write rows and serialized items through
 * SqlManagerUtil's connection, so they are used between start and stop.
 */
package com.beldetec;

import com.beldetec.entity.TitleList;
import com.beldetec.service.TitleListService;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.SqlManagerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Base64;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Starts the plug-in on the console server in a new folder and seeds its storage.
 */
abstract class ServerTest {

    /**
     * JUnit injects a new folder for every test method.
     */
    @TempDir
    File root;

    ConsoleServer server;

    void start(boolean withHooks) throws Exception {
        // Every key starts with "", so this empties the whole static cache. The cache outlives
        // each server, and without this a test could read results cached by the one before.
        BaseUtil.removeCache("");
        server = new ConsoleServer(root, withHooks);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }

    String run(String line) {
        return server.run(line);
    }

    /**
     * Writes a shipped config file into the data folder with one text changed, before the start.
     */
    void config(String name, String from, String to) throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            File file = new File(root, "plugins/PlayerTitle/" + name);
            // Creating plugins/PlayerTitle first lets the file sit where ConfigUtil looks. Since
            // the file then exists, saveResource leaves it as written here.
            file.getParentFile().mkdirs();
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Every occurrence of from is replaced. Text that isn't found leaves the file as
            // shipped, without any error.
            Files.writeString(file.toPath(), text.replace(from, to));
        }
    }

    static void sql(String sql, Object... params) throws Exception {
        try (Connection conn = SqlManagerUtil.getInstance().getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters start at 1, while the array starts at 0.
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Produces Base64 text of a BukkitObjectOutputStream, the form BukkitObjectSerializerUtils
     * reads back.
     */
    static String item(Material material) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(new ItemStack(material));
        }
        // The stream is closed before toByteArray, so its buffered bytes have been flushed into
        // the array.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static long title(String name, String buyType, int amount, int day, boolean isHide, String itemStack) {
        TitleList titleList = new TitleList();
        titleList.setTitleName(name);
        titleList.setBuyType(buyType);
        titleList.setAmount(amount);
        titleList.setDay(day);
        titleList.setIsHide(isHide);
        titleList.setItemStack(itemStack);
        // Goes through the service rather than raw SQL and returns the id the service reports.
        return TitleListService.getInstance().add(titleList);
    }

    static void own(String playerName, long titleId, String titleName, boolean isUse) throws Exception {
        // Raw SQL bypasses the services, so any result already in BaseUtil's cache stays as it
        // was.
        sql("insert into title_player (player_name, title_id, title_name, is_use) values (?, ?, ?, ?)", playerName, titleId, titleName, isUse);
    }

    /**
     * The printed line of one slot of the open screen, or null when the slot is empty.
     */
    static String slot(String out, int slot) {
        // The colon keeps "slot 1:" from matching "slot 10:". Reducing to the last match picks the
        // latest screen when the output prints several.
        return Arrays.stream(out.split("\n")).filter(line -> line.startsWith("slot " + slot + ":")).reduce((a, b) -> b).orElse(null);
    }
}

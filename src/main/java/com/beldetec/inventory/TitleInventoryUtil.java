package com.beldetec.inventory;

import com.beldetec.entity.TitleBuff;
import com.beldetec.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared pieces of the plugin's screens.
 */
public class TitleInventoryUtil {

    /**
     * 54 slots with the bottom row, but for slot 49, bordered; slot 49 takes the page item.
     */
    public static Inventory setShopGuiDecoration(Player player, String title) {
        Inventory inv = Bukkit.createInventory(player, 54, title);
        int[] glass = {45, 46, 47, 48, 50, 51, 52, 53};
        for (int i : glass) {
            inv.setItem(i, new ItemStack(BaseUtil.getMaterial("boardMaterial")));
        }
        return inv;
    }

    /**
     * Puts the page item in slot 49. Its lore carries the zero-based page after "#", then the page
     * count, then the buy type when there is one; a click on it reads them back.
     */
    public static void setPage(Inventory inv, String title, Integer pageNum, Integer totalPages, String buyType) {
        List<String> lore = new ArrayList<>();
        lore.add("   \u00a77#" + pageNum);
        lore.add("   \u00a77#" + totalPages);
        if (buyType != null) {
            lore.add("   \u00a77#" + buyType);
        }
        inv.setItem(49, getItemStack(BaseUtil.getMaterial("shop.backMaterial"), title, lore));
    }

    /**
     * One lore line per buff, made from a lore line holding ${buffType} and ${buffContent}.
     */
    public static List<String> getBuff(String lore, List<TitleBuff> buffs) {
        List<String> loreList = new ArrayList<>();
        for (TitleBuff titleBuff : buffs) {
            loreList.add(BaseUtil.replaceChatColor(lore.replace("${buffType}", titleBuff.getBuffType())
                    .replace("${buffContent}", String.valueOf(titleBuff.getBuffContent()))));
        }
        return loreList;
    }

    public static ItemStack getItemStack(Material material, String name, List<String> lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

}

/*
 * Builds a player's paged title shop inventory and a preview of an item price. titleShopGui
 * decorates the inventory, and setTitleShopGui counts the titles matching the player and buy type
 * and passes the page count to TitleInventoryUtil. setShopItem then fills slots from 0 with one
 * icon per title on the page. Before drawing, it loads the page's buffs in one query and reads the
 * player's balance in each currency once. getReplaceShopLoreMap turns these into lore placeholder
 * values per title and writes the title's id, duration and price into hidden enchantment levels on
 * the icon.
 */
package com.beldetec.inventory;

import com.beldetec.PlayerTitle;
import com.beldetec.constants.BuyTypeEnum;
import com.beldetec.entity.TitleBuff;
import com.beldetec.entity.TitleCoin;
import com.beldetec.entity.TitleList;
import com.beldetec.service.TitleBuffService;
import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitleListService;
import com.beldetec.service.TitlePlayerService;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.BukkitObjectSerializerUtils;
import com.beldetec.util.ConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopGui {

    /**
     * Volatile so the double-checked locking in getSingleton hands other threads a fully
     * constructed instance.
     */
    private static volatile ShopGui instance;

    private ShopGui() {
    }

    public static ShopGui getSingleton() {
        if (instance == null) {
            synchronized (ShopGui.class) {
                // Rechecked under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new ShopGui();
                }
            }
        }
        return instance;
    }

    public Inventory titleShopGui(Player player, Integer pageNum, String buyType) {
        Inventory inv = TitleInventoryUtil.setShopGuiDecoration(player, BaseUtil.getLangMsg("shop.titleShopGui"));
        setTitleShopGui(inv, player, pageNum, buyType);
        return inv;
    }

    public void setTitleShopGui(Inventory inv, Player player, Integer pageNum, String buyType) {
        List<Long> titleIdList = TitlePlayerService.getInstance().findTitleIdByPlayerName(player.getName());
        // The same player name, owned title ids, false flag and buy type go to findCount here and
        // to findPage in setShopItem, so the page count and the page contents use the same query
        // conditions.
        Integer count = TitleListService.getInstance().findCount(player.getName().toLowerCase(), titleIdList, false, buyType);
        // Ceiling division by 45: 90 titles give 2 pages and 91 give 3.
        TitleInventoryUtil.setPage(inv, BaseUtil.getLangMsg("shop.title"), pageNum, (count + 45 - 1) / 45, buyType);
        if (count > 0) {
            setShopItem(player, inv, pageNum, buyType);
        }
    }

    public void setShopItem(Player player, Inventory inv, Integer pageNum, String buyType) {
        List<Long> titleIdList = TitlePlayerService.getInstance().findTitleIdByPlayerName(player.getName());
        List<TitleList> titleLists = TitleListService.getInstance().findPage(player.getName().toLowerCase(), titleIdList, pageNum, false, buyType);
        if (titleLists == null || titleLists.size() < 1) {
            return;
        }
        // Collecting the page's title ids lets the buffs for every title on the page come from one
        // findByTitleIdList call.
        List<Long> titleIds = new ArrayList<>();
        for (TitleList titleList : titleLists) {
            titleIds.add(titleList.getId());
        }
        List<TitleBuff> buffList = TitleBuffService.getInstance().findByTitleIdList(titleIds);
        for(TitleList titleList : titleLists){
            // Each title gets a fresh list before matching by title id, so a title with no buffs
            // ends up with an empty list, not null.
            titleList.setTitleBuffs(new ArrayList<>());
            for(TitleBuff titleBuff : buffList){
                if(titleList.getId().equals(titleBuff.getTitleId())){
                    titleList.getTitleBuffs().add(titleBuff);
                }
            }
        }
        // Balances are read once per page and kept as strings; a missing Vault or PlayerPoints
        // hook shows as "0", as does a player with no coin record.
        String vault = "0";
        if (PlayerTitle.getEconomy() != null) {
            vault = PlayerTitle.getEconomy().getBalance(player) + "";
        }
        String playerPoints = "0";
        if (PlayerTitle.getPlayerPoints() != null) {
            playerPoints = PlayerTitle.getPlayerPoints().getAPI().look(player.getName()) + "";
        }
        TitleCoin titleCoin = TitleCoinService.getInstance().findByPlayerName(player.getName());
        String coin = titleCoin != null ? titleCoin.getAmount().toString() : "0";
        for (int i = 0; i < titleLists.size(); i++) {
            TitleList titleList = titleLists.get(i);
            ItemStack itemStack = new ItemStack(BaseUtil.getMaterial("shop.titleMaterial"));
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName(BaseUtil.replaceChatColor(titleList.getTitleName()));
            List<String> loreList = new ArrayList<>();
            List<String> shopLore = ConfigUtil.langConfig.getStringList("shop.lores");
            Map<String, String> replaceShopLoreMap = getReplaceShopLoreMap(player, vault, playerPoints, coin, titleList, itemMeta);
            for (String lore : shopLore) {
                // A template line containing buff is replaced by the lines
                // TitleInventoryUtil.getBuff builds from the title's buffs, and skips placeholder
                // substitution and color conversion here.
                if (lore.contains("buff")) {
                    loreList.addAll(TitleInventoryUtil.getBuff(lore, titleList.getTitleBuffs()));
                    continue;
                }
                for (String str : replaceShopLoreMap.keySet()) {
                    // Replaces each ${key} with its value, e.g. ${price} with the title's amount.
                    lore = lore.replaceAll("\\$\\{".concat(str).concat("\\}"), replaceShopLoreMap.get(str));
                }
                loreList.add(BaseUtil.replaceChatColor(lore));
            }
            itemMeta.setLore(loreList);
            itemStack.setItemMeta(itemMeta);
            inv.setItem(i, itemStack);
        }
    }

    /**
     * Besides the placeholder values, this marks itemMeta: DURABILITY level is the title id, LURE
     * level is the day count, and one protection enchantment per buy type carries the price as its
     * level, all hidden.
     */
    private Map<String, String> getReplaceShopLoreMap(Player player, String vault, String playerPoints, String coin, TitleList titleList, ItemMeta itemMeta) {
        BuyTypeEnum buyTypeEnum = BuyTypeEnum.getEnum(titleList.getBuyType());
        Map<String, String> map = new HashMap<>();
        map.put("id", titleList.getId().toString());
        map.put("titleName", titleList.getTitleName());
        map.put("buyType", buyTypeEnum.getBuyTypeName());
        // A day count of 0 is shown with the perpetual text instead of a number of days.
        map.put("day", titleList.getDay() != 0 ? titleList.getDay().toString() + BaseUtil.getLangMsg("shop.day") : BaseUtil.getLangMsg("shop.perpetual"));
        itemMeta.addEnchant(Enchantment.DURABILITY, titleList.getId().intValue(), true);
        itemMeta.addEnchant(Enchantment.LURE, titleList.getDay(), true);
        switch (buyTypeEnum) {
            case VAULT:
                map.put("price", titleList.getAmount().toString());
                map.put("playerMoney", vault);
                itemMeta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, titleList.getAmount(), true);
                // The Vault balance string comes from a double, e.g. "150.0"; against a price of
                // 200 it falls short, so the no-balance button is shown.
                if (Double.parseDouble(vault) >= titleList.getAmount()) {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.buyButton"));
                } else {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.noBalanceButton"));
                }
                break;
            case PLAYER_POINTS:
                map.put("price", titleList.getAmount().toString());
                map.put("playerMoney", playerPoints);
                itemMeta.addEnchant(Enchantment.PROTECTION_FALL, titleList.getAmount(), true);
                // Points are parsed as int and coins as long below, matching how each balance
                // string was produced in setShopItem.
                if (Integer.parseInt(playerPoints) >= titleList.getAmount()) {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.buyButton"));
                } else {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.noBalanceButton"));
                }
                break;
            case COIN:
                map.put("price", titleList.getAmount().toString());
                map.put("playerMoney", coin);
                itemMeta.addEnchant(Enchantment.PROTECTION_FIRE, titleList.getAmount(), true);
                if (Long.parseLong(coin) >= titleList.getAmount()) {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.buyButton"));
                } else {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.noBalanceButton"));
                }
                break;
            case ITEM_STACK:
                ItemStack itemStack = BukkitObjectSerializerUtils.singleObjectFromString(titleList.getItemStack(), ItemStack.class);
                // For item prices the buyType placeholder is overwritten with the required item's
                // display name, or its material name.
                map.put("buyType", BaseUtil.getDisplayName(itemStack.getItemMeta().getDisplayName(), itemStack.getType().toString()));
                map.put("price", titleList.getAmount().toString());
                itemMeta.addEnchant(Enchantment.PROTECTION_PROJECTILE, titleList.getAmount(), true);
                int number = 0;
                // Sums the amounts of every non-empty stack that isSimilar to the price item;
                // stacks of 32 and 10 give 42, enough for a price of 40.
                ItemStack[] contents = player.getInventory().getContents();
                for (ItemStack item : contents) {
                    if(item == null ||
                            Material.AIR.equals(item.getType())){
                        continue;
                    }
                    if(item.isSimilar(itemStack)){
                        number += item.getAmount();
                    }
                }
                map.put("playerMoney", Integer.toString(number));
                if (number >= titleList.getAmount()) {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.itemStackBuyButton"));
                } else {
                    map.put("buyButton", BaseUtil.getLangMsg("shop.itemStackNoBalanceButton"));
                }
                break;
            case NOT:
                // Titles with no price leave price and balance blank and show the normal buy
                // button.
                map.put("price", "");
                map.put("playerMoney", "");
                map.put("buyButton", BaseUtil.getLangMsg("shop.buyButton"));
                itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 0, true);
                break;
        }
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return map;
    }

    /**
     * Previews the item a title costs: one of the stored stack in slot 13, and in slot 26 a back
     * button whose lore carries the shop title and page number, with no hidden enchantment marker.
     */
    public Inventory itemStackView(Long titleId, Integer pageNum) {
        Inventory inv = Bukkit.createInventory(null, 27, BaseUtil.getLangMsg("shop.itemStackView"));
        TitleList titleList = TitleListService.getInstance().findById(titleId);
        ItemStack itemStack = BukkitObjectSerializerUtils.singleObjectFromString(titleList.getItemStack(), ItemStack.class);
        itemStack.setAmount(1);
        inv.setItem(13, itemStack);

        inv.setItem(26, TitleInventoryUtil.getItemStack(BaseUtil.getMaterial("shop.backMaterial"),
                BaseUtil.getLangMsg("shop.back"),
                Collections.singletonList(BaseUtil.getLangMsg("shop.titleShopGui") + "   \u00a77#" + pageNum)));
        return inv;
    }
}

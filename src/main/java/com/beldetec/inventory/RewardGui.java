/*
 * Builds the chest inventories for browsing title rewards, with an admin or player variant chosen
 * by the isOp flag. titleRewardGui creates a 54-slot inventory with a bottom border row and has
 * TitleInventoryUtil draw the paging controls from the reward count. It then fills slots from the
 * top-left with one icon per reward on the requested page. Each icon's name and lore come from
 * language templates whose ${key} placeholders are filled from the reward, and the reward id and
 * type are written into hidden enchantment levels. itemStackView previews one stored item reward
 * with a back button.
 */
package com.beldetec.inventory;

import com.beldetec.constants.BuyTypeEnum;
import com.beldetec.entity.TitleReward;
import com.beldetec.service.TitleRewardService;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.BukkitObjectSerializerUtils;
import com.beldetec.util.ConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardGui {


    /**
     * Volatile so that the double-checked locking in getSingleton publishes a fully constructed
     * instance to other threads.
     */
    private volatile static RewardGui instance;

    private RewardGui(){}

    public static RewardGui getSingleton() {
        if(instance == null){
            synchronized (RewardGui.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if(instance == null){
                    instance = new RewardGui();
                }
            }
        }
        return instance;
    }

    public Inventory titleRewardGui(Integer pageNum, Boolean isOp){
        Inventory inv = setDecoration(isOp ? BaseUtil.getLangMsg("adminReward.adminRewardTitle") : BaseUtil.getLangMsg("reward.adminRewardTitle"));
        setTitleRewardGui(inv, pageNum, isOp);
        return inv;
    }

    public void setTitleRewardGui(Inventory inv, Integer pageNum, Boolean isOp){
        Integer count = TitleRewardService.getInstance().findCount();
        // The page count is the ceiling of count / 45: 46 rewards give (46 + 44) / 45 = 2 pages,
        // and 0 rewards give 0.
        TitleInventoryUtil.setPage(inv, isOp ? BaseUtil.getLangMsg("adminReward.title") : BaseUtil.getLangMsg("reward.title"), pageNum, (count + 45 - 1) / 45, null);
        // With no rewards the page query is skipped and only the paging controls are drawn.
        if (count > 0) {
            setTitleRewardItem(inv, pageNum, isOp);
        }
    }

    public void setTitleRewardItem(Inventory inv, Integer pageNum, Boolean isOp) {
        List<TitleReward> titleRewards = TitleRewardService.getInstance().findPage(pageNum);
        // An empty or null page leaves the item slots untouched.
        if (titleRewards == null || titleRewards.size() < 1) {
            return;
        }
        for (int i = 0; i < titleRewards.size(); i++) {
            TitleReward titleReward = titleRewards.get(i);
            ItemStack itemStack = new ItemStack(BaseUtil.getMaterial("reward.titleRewardMaterial"));
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName((isOp ? BaseUtil.getLangMsg("adminReward.titleRewardMsg") : BaseUtil.getLangMsg("reward.titleRewardMsg")) + titleReward.getNumber());
            List<String> loreList = new ArrayList<>();
            List<String> rewardLoreList = isOp ? ConfigUtil.langConfig.getStringList("adminReward.titleRewardLore") : ConfigUtil.langConfig.getStringList("reward.titleRewardLore");
            // getRewardMap also adds hidden enchantments to itemMeta, so it must run before
            // setItemMeta below for them to be stored on the icon.
            Map<String, String> rewardMap = getRewardMap(itemMeta, titleReward);
            for (String lore : rewardLoreList) {
                for (String str : rewardMap.keySet()) {
                    // Each ${key} in the template line is replaced with its map value, e.g.
                    // ${number} becomes the reward number; unknown keys stay as written.
                    lore = lore.replaceAll("\\$\\{".concat(str).concat("\\}"), rewardMap.get(str));
                }
                loreList.add(BaseUtil.replaceChatColor(lore));
            }
            // Only players, not admins, get the extra use line, and only for item rewards.
            if(!isOp && BuyTypeEnum.ITEM_STACK.equals(BuyTypeEnum.getEnum(titleReward.getRewardType()))){
                loreList.add(BaseUtil.getLangMsg("reward.useButton"));
            }
            itemMeta.setLore(loreList);
            itemStack.setItemMeta(itemMeta);
            inv.setItem(i, itemStack);
        }
    }

    /**
     * Besides the placeholder values, this marks itemMeta: LURE level 1 for an item reward or 2
     * for any other type, and DURABILITY level equal to the reward id, all hidden from the
     * tooltip.
     */
    private static Map<String, String> getRewardMap(ItemMeta itemMeta, TitleReward titleReward){
        Map<String, String> map = new HashMap<>();
        map.put("id", titleReward.getId().toString());
        map.put("number", titleReward.getNumber().toString());
        if(BuyTypeEnum.ITEM_STACK.equals(BuyTypeEnum.getEnum(titleReward.getRewardType()))){
            // Item rewards are stored as a serialized string; the item's display name, or its
            // material name, is shown as the reward type.
            ItemStack itemStack = BukkitObjectSerializerUtils.singleObjectFromString(titleReward.getItemStack(), ItemStack.class);
            map.put("rewardType", BaseUtil.getDisplayName(itemStack.getItemMeta().getDisplayName(), itemStack.getType().toString()));
            map.put("useButton", BaseUtil.getLangMsg("adminReward.useButton"));
            itemMeta.addEnchant(Enchantment.LURE,1, true);
        }else {
            map.put("rewardType", BuyTypeEnum.getBuyTypeName(titleReward.getRewardType()));
            map.put("useButton", BaseUtil.getLangMsg("adminReward.useButtonTwo"));
            itemMeta.addEnchant(Enchantment.LURE,2, true);
        }
        itemMeta.addEnchant(Enchantment.DURABILITY,titleReward.getId().intValue(), true);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        map.put("amount", titleReward.getAmount().toString());
        return map;
    }

    /**
     * Creates a 54-slot inventory with border items in the bottom row.
     * @param title gui title
     * @return the decorated Inventory
     */
    private Inventory setDecoration(String title) {
        Inventory inv = Bukkit.createInventory(null,54, title);
        // Border items fill bottom-row slots 45 to 53, except slot 49, which this method leaves
        // empty.
        int[] glass = {45, 46, 47, 48,
                50, 51, 52, 53};
        for (int i : glass) {
            ItemStack itemstack = new ItemStack(BaseUtil.getMaterial("boardMaterial"));
            inv.setItem(i, itemstack);
        }
        return inv;
    }

    /**
     * Builds a 27-slot preview with the stored stack at amount 1 in slot 13 and a back button in
     * slot 26. The back button's lore holds the list title and the page number after a '#', and
     * its hidden DURABILITY level is 1 for admins and 2 for players.
     */
    public Inventory itemStackView(Long rewardId, Integer pageNum, Boolean isOp) {
        Inventory inv = Bukkit.createInventory(null, 27, BaseUtil.getLangMsg("adminReward.itemStackView"));
        TitleReward titleReward = TitleRewardService.getInstance().findById(rewardId);
        ItemStack itemStack = BukkitObjectSerializerUtils.singleObjectFromString(titleReward.getItemStack(), ItemStack.class);
        itemStack.setAmount(1);
        inv.setItem(13,itemStack);

        ItemStack backItemStack = new ItemStack(BaseUtil.getMaterial("shop.backMaterial"));
        ItemMeta backItemMeta = backItemStack.getItemMeta();
        backItemMeta.setDisplayName(BaseUtil.getLangMsg("adminReward.back"));
        backItemMeta.setLore(Collections.singletonList(isOp ? BaseUtil.getLangMsg("adminReward.adminRewardTitle") + "   \u00a77#" + pageNum : BaseUtil.getLangMsg("reward.adminRewardTitle") + "   \u00a77#" + pageNum));
        backItemMeta.addEnchant(Enchantment.DURABILITY, isOp ? 1 : 2, true);
        backItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        backItemStack.setItemMeta(backItemMeta);
        inv.setItem(26, backItemStack);
        return inv;
    }

}

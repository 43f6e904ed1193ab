/*
 * Gives a title reward as items: the reward's stored string is deserialized back into an
 * ItemStack, its count is set from the reward amount narrowed to int, and it is put into the
 * player's inventory. If deserialization gives null, the method returns before anything is given
 * or logged, so the reward stays unclaimed. Once the items are handed out, the reward id is
 * appended to the player's comma-separated claim string, or a new log row is added holding only
 * that id.
 */
package com.beldetec.reward.impl;

import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.reward.IRewardService;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.util.BukkitObjectSerializerUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ItemStackRewardServiceImpl implements IRewardService {

    @Override
    public void getReward(Player player, TitleReward titleReward) {
        // 发放物品
        ItemStack itemStack = BukkitObjectSerializerUtils.singleObjectFromString(titleReward.getItemStack(), ItemStack.class);
        if(itemStack == null) {
            return;
        }
        // The reward amount replaces the count stored with the item, so an amount of 16 gives 16
        // items whatever the serialized stack held.
        itemStack.setAmount(titleReward.getAmount().intValue());
        PlayerInventory playerInventory = player.getInventory();
        // What does not fit is dropped at the player's feet.
        for (ItemStack left : playerInventory.addItem(itemStack).values()) {
            player.getWorld().dropItem(player.getLocation(), left);
        }
        // 标记奖励领取状态
        TitleRewardLog titleRewardLog = TitleRewardLogService.getInstance().findAll(player.getName());
        if(titleRewardLog != null) {
            String rewardIds = titleRewardLog.getRewardIds() + "," + titleReward.getId().toString();
            TitleRewardLogService.getInstance().updateRewardIds(player.getName(), rewardIds);
        } else {
            titleRewardLog = new TitleRewardLog();
            titleRewardLog.setPlayerName(player.getName());
            titleRewardLog.setRewardIds(titleReward.getId().toString());
            TitleRewardLogService.getInstance().add(titleRewardLog);
        }
    }
}

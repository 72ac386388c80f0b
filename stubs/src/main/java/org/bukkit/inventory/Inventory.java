package org.bukkit.inventory;

import java.util.*;

// Stand-in for Bukkit's Inventory, also its view with the title.
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }

    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /**
     * Every type stacks to 64 and slots fill in order, whereas Bukkit uses each material's stack
     * size and tops up partial stacks first.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int n = stacks[i].getAmount();
            for (int s = 0; s < items.length && n > 0; s++) {
                if (items[s] == null) items[s] = new ItemStack(stacks[i].getType(), 0);
                if (items[s].getType() != stacks[i].getType()) continue;
                int moved = Math.min(n, 64 - items[s].getAmount());
                items[s].setAmount(items[s].getAmount() + moved);
                n -= moved;
            }
            if (n > 0) left.put(i, new ItemStack(stacks[i].getType(), n));
        }
        return left;
    }

    public String toString() {
        StringJoiner shown = new StringJoiner(" | ", "\"" + title + "\" [", "]");
        for (int s = 0; s < items.length; s++) if (items[s] != null && !items[s].toString().isBlank()) shown.add(s + ":" + items[s]);
        return shown.toString();
    }
}

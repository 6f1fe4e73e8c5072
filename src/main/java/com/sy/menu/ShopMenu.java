/*
 * Sells tool packs: buttonPressed records the chosen item and requests purchase(item + 1), and
 * onPaid adds that pack to PuzzleGame's ItemPanel counts and saves. itemIndex links the two calls,
 * so onPaid credits whichever item was pressed last.
 */
package com.sy.menu;

import com.sy.android.PuzzleGame;

import javax.microedition.b.ShopScreen;

public final class ShopMenu extends ShopScreen {
    public ShopMenu() {
        super("shop");
    }

    /**
     * Set by buttonPressed before purchase; onPaid has cases only for 0 to 11, and any other value
     * leaves the counts unchanged.
     */
    private int itemIndex;

    @Override
    public final void onPaid() {
        // Items 0-1 add to slot 0, 2-3 to slot 1, 4-5 to slot 3, 6-7 to slot 2, and 8 to 11 add
        // 10, 15, 30 or 50 to all four slots.
        switch (itemIndex) {
        case 0:
            PuzzleGame.instance.toolBag.itemCounts[0]++;
            break;
        case 1:
            PuzzleGame.instance.toolBag.itemCounts[0] += 15;
            break;
        case 2:
            PuzzleGame.instance.toolBag.itemCounts[1] += 5;
            break;
        case 3:
            PuzzleGame.instance.toolBag.itemCounts[1] += 10;
            break;
        case 4:
            PuzzleGame.instance.toolBag.itemCounts[3] += 10;
            break;
        case 5:
            PuzzleGame.instance.toolBag.itemCounts[3] += 25;
            break;
        case 6:
            PuzzleGame.instance.toolBag.itemCounts[2] += 10;
            break;
        case 7:
            PuzzleGame.instance.toolBag.itemCounts[2] += 15;
            break;
        case 8: //All Tools
            PuzzleGame.instance.toolBag.itemCounts[0] += 10;
            PuzzleGame.instance.toolBag.itemCounts[1] += 10;
            PuzzleGame.instance.toolBag.itemCounts[2] += 10;
            PuzzleGame.instance.toolBag.itemCounts[3] += 10;
            break;
        case 9: //All Tools
            PuzzleGame.instance.toolBag.itemCounts[0] += 15;
            PuzzleGame.instance.toolBag.itemCounts[1] += 15;
            PuzzleGame.instance.toolBag.itemCounts[2] += 15;
            PuzzleGame.instance.toolBag.itemCounts[3] += 15;
            break;
        case 10: //All Tools
            PuzzleGame.instance.toolBag.itemCounts[0] += 30;
            PuzzleGame.instance.toolBag.itemCounts[1] += 30;
            PuzzleGame.instance.toolBag.itemCounts[2] += 30;
            PuzzleGame.instance.toolBag.itemCounts[3] += 30;
            break;
        case 11: //All Tools
            PuzzleGame.instance.toolBag.itemCounts[0] += 50;
            PuzzleGame.instance.toolBag.itemCounts[1] += 50;
            PuzzleGame.instance.toolBag.itemCounts[2] += 50;
            PuzzleGame.instance.toolBag.itemCounts[3] += 50;
            break;
        }
        // Saving here writes the new counts together with the rest of the record.
        PuzzleGame.instance.saveData();
    }

    @Override
    public final void buttonPressed(int item) {
        i();
        this.itemIndex = item;
        // Negative indexes are ignored and item 14 runs p() instead; e.g. item 3 requests purchase
        // 4, which onPaid later credits as ten more in slot 1.
        if (item >= 0) {
            switch (item) {
            case 14:
                p();
                break;

            default:
                purchase(item + 1);
            }
        }
    }
}

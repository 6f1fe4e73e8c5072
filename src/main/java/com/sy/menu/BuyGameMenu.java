/*
 * Offers the full-game purchase: choice 0 requests purchase 0, choice 1 returns to MainMenu; once
 * paid it sets PuzzleGame.purchased and saves at once, so loadLevel stops opening this menu.
 */
package com.sy.menu;

import com.sy.android.PuzzleGame;
import com.sy.game.MainMenu;

import javax.microedition.b.ShopScreen;

public final class BuyGameMenu extends ShopScreen {
    public BuyGameMenu() {
        super("buyGame");
    }
    
    @Override
    public final void onPaid() {
        PuzzleGame.purchased = true;
        PuzzleGame.instance.saveData();
        p();
    }

    @Override
    public final void buttonPressed(int choice) {
        i();
        switch (choice) {
        case 0:
            purchase(0);
            break;

        case 1:
            a(new MainMenu());
            break;
        }
    }
}

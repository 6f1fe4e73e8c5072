/*
 * In-game system menu: 0 calls p(), 1 refreshes the current game state and then calls q(), 2
 * toggles sound, and 3 passes a new MainMenu to a; negative selections do nothing.
 */
package com.sy.game;

import javax.microedition.b.MenuScreen;

import com.sy.android.PuzzleGame;

/**
 * @ClassName: SystemMenu
 */
public final class SystemMenu extends MenuScreen {
	public SystemMenu() {
		super("system");
	}

	
	public final void buttonPressed(int selection) {
		i();
		if (selection < 0) 
			return;
	 
		switch (selection) {
		case 1:
			PuzzleGame.instance.state.refresh();
			q();
			break;

		case 2:
			toggleSound();
			break;
		case 0:
			p();
			break;
		 
		case 3:
			a(new MainMenu());
			break;
		}
	}
	 
}

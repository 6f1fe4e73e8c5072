/*
 * Main menu whose constructor resets the shared score to 0. Option 0 sets game state 0 and passes
 * a LevelSelect to a; option 1 sets state 1 and refreshes it at once; options 2 to 5 toggle sound,
 * show about, and call the MIDlet's more-games and exit.
 */
package com.sy.game;

import javax.microedition.b.MenuScreen;
import javax.microedition.midlet.MIDlet;

import com.sy.android.PuzzleGame;

/**
 * @ClassName: MainMenu
 */
public final class MainMenu extends MenuScreen {

	public MainMenu() {
		super("main", 1);
		q();
		PuzzleGame.score=0;
	}
	
	public void buttonPressed(int selection) {
		i();
		switch (selection) {
		case -1:
			return;

		case 0:
			PuzzleGame.instance.setState(0);
 
			a(new LevelSelect(), true);
			break;

		case 1:
			 PuzzleGame.instance.setState(1);
		     PuzzleGame.instance.state.refresh();
		     break;

		case 2:
			toggleSound();
			break;

		case 3:
			showAbout();
			break;

		case 4:
			MIDlet.getInstance().showMoreGames();			 
			break;

		case 5:
			MIDlet.getInstance().exit();			 
			break;
		}
	}
	 
}

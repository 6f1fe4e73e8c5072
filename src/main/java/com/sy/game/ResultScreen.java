/*
 * Shows a success label for result 0 and a fail label otherwise, and once the label's action has
 * ended saves the game data. Result 1 resets the score and passes a LevelSelect to a in mode 0, or
 * a MainMenu otherwise; every other result calls onLevelComplete.
 */
package com.sy.game;

import javax.microedition.b.Graphics;
import javax.microedition.b.Screen;

import com.sy.android.PuzzleGame;
import com.sy.ui.widget.Label;

/**
 * @ClassName: ResultScreen
 */
public final class ResultScreen extends Screen {
	public ResultScreen(int resultCode) {
		this.result = resultCode;
		if (resultCode == 0) {
			this.message = new Label("successed", 2);
		}else{
			this.message = new Label("fail", 2);		 
		}
	}
	
	com.sy.ui.widget.Label message;

	public final void a(Graphics g) {
		g.a(0, 60);
		
		this.message.draw(g);
		if (this.message.isActionEnded()) {
			PuzzleGame.instance.saveData();
			if (this.result == 1) {
				PuzzleGame.score = 0;
				if(Level.getMode()==0)
					a(new LevelSelect());
				else
					a(new MainMenu());
			} else {
				PuzzleGame.instance.onLevelComplete();
			}	
		}
	}

	private final int result;
}

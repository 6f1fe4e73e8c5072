/*
 * Plays the current act of an AnimatedActor. onSwitch picks an action set, onUpdate picks a track
 * within it, and each drawFrame call draws the current frame and advances the frame timer.
 * frameIndex, frameTick and lastFrame carry the playback position between calls, so drawFrame is
 * meant to run once per tick.
 */
package com.sy.sprite;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

public abstract class ActorAnimator extends AnimatedActor {
	protected Frame currentPart;
	private FrameTrack currentTrack;
	private ActionSet actSet;
	private int frameIndex;
	private int lastFrame;

	private byte frameInterval;
	private int shownFrame = 0;
	private int frameHold = 0;
	private int pendingDelay = 0;
	private byte frameTick = 0;
	private int hitStun = 0;
	private int loopTimer = 0;
	private boolean autoPlay = true;
	private boolean endReached = false;

	private byte trackIndex = (byte) -1;
	private int actIndex = -1;
	private short effectTimer = 0;
	private boolean effectActive = false;

	/**
	 * Clamps index to the set's tracks: 7 with three tracks becomes 2, and -1 becomes 0. A track
	 * without frames is not adopted, so the previous one keeps playing. frameIndex is kept unless
	 * it is out of range for the new track.
	 */
	private void setTrack(int index, boolean force) {
		if ((trackIndex == index) && (!force)) {
			return;
		}
		if (index > (actSet.trackCount() - 1)) {
			index = actSet.trackCount() - 1;
		}
		trackIndex = (byte) (index < 0 ? 0 : index);
		if (actSet.getTrack(trackIndex).frameCount() > 0) {
			currentTrack = actSet.getTrack(trackIndex);
			if ((frameIndex > (currentTrack.frameCount() - 1))
					|| (frameIndex < 0)) {
				frameIndex = 0;
			}
		}
		if ((currentTrack != null) && (trackFrameCount() > 0)) {
			lastFrame = trackFrameCount() - 1;
		}
	}

	private int trackFrameCount() {
		return currentTrack != null ? currentTrack.frameCount() : 0;
	}

	public final void drawFrame(Graphics g, int offsetX, int offsetY) {
		if (shownFrame != frameIndex) {
			shownFrame = frameIndex;
		}

		if ((currentTrack != null) && (trackFrameCount() > 0) && isVisible()) {
			if (frameIndex > lastFrame) {
				frameIndex = 0;
			}

			int frameIndex2 = currentTrack.getFrameId(frameIndex);
			if (isStopped()) {
				// A stopped actor draws a separate copy made by Frame.copy instead of the shared
				// frame stored in the act.
				currentPart = currentAct.getFrame(frameIndex2).copy();
			} else {
				currentPart = currentAct.getFrame(frameIndex2);
			}

			if (currentPart != null) {
				currentPart.drawParts(g, new Point(offsetX, offsetY));
				if (bodyVisible) {
					currentPart.drawBoxes(g, offsetX, offsetY, 0);
				}

				if (attackVisible) {
					currentPart.drawBoxes(g, offsetX, offsetY, 1);
				}

				if (this.touchVisible) {
					currentPart.drawBoxes(g, offsetX, offsetY, 2);
				}
			}

			// bounds is rebuilt on every draw from frame 0's first body box, whatever frame is
			// shown, using that box's c field and boxHeight around the offset.
			Rectangle temp = currentAct.getFrame(0).getBodyBox();
			bounds.c(offsetX - temp.c / 2, offsetY - boxHeight);
			bounds.d(temp.c, boxHeight);

			if (debugDraw) {
				g.a(65280);
				g.a(bounds);
				g.a(16711680);
				g.b(offsetX, offsetY, 1, 1);
			}

			if (isActReady()) {
				actionEnded = false;

				// Advance once the current frame has been shown for its time plus the hold
				if (frameTick >= (currentTrack.getFrameTime(frameIndex) + frameHold)) {
					frameTick = 0;
					// Advancing past lastFrame marks the action ended, and the next draw wraps
					// frameIndex to 0. With a frame time of 3 and no hold, a running frame is
					// drawn on three calls, because the tick restarts at 1 right after each
					// advance.
					if (frameIndex == lastFrame) {
						actionEnded = true;
						endReached = false;
					}
					frameIndex++;
				}
				frameTick = (byte) (frameTick + 1);
			}

			// effectTimer counts down by one per draw and turns playback back on through
			// markActReady when it reaches zero.
			if (effectActive) {
				effectTimer -= 1;
				if (effectTimer == 0) {
					markActReady();
					effectActive = false;
				}
			}
		}

		if (hitStun > 0) {
			hitStun -= 1;
		}

		if (loopTimer > 0) {
			loopTimer -= 1;
			if (loopTimer % frameInterval == 0) {
				setVisible(true);
			} else {
				setVisible(false);
			}

			if (loopTimer <= 0) {
				setVisible(true);
			}
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		frameInterval = 0;
		loopTimer = frameInterval * 0;
	}

	/**
	 * Does nothing when there is no act, or when the act's set 0 is missing and getTrack gives
	 * null.
	 */
	@Override
	public final void onSwitch(int index) {
		if ((currentAct == null) || (currentAct.getTrack(0) == null)) {
			return;
		}
		endReached = false;

		// A track set is picked unless set 0 of this very act is already in use, so a switch to
		// another act reloads it.
		if ((actIndex != 0) || (actSet != currentAct.getTrack(0))) {
			if (currentAct.getTrackCount() - 1 < 0) {
				index = currentAct.getTrackCount() - 1;
			}
			actIndex = index < 0 ? 0 : index;
			actSet = currentAct.getTrack(actIndex);
			// Forcing reapplies the current track index to the new set even though the index
			// itself did not change.
			setTrack(trackIndex, true);
			currentPart = currentAct.getFrame(0);
		}
	}

	@Override
	public final void onUpdate(int index) {
		endReached = false;

		// An unloaded act is skipped, and the previous track is kept.
		if (currentAct.isLoaded()) {
			setTrack(index, false);
		}
	}

	public final Frame getCurrentFrame() {
		return currentPart;
	}
}

/*
 * Plays the intro logo on its own thread by looping while the shared animator's animating flag is
 * set, picking a drawable for the current frame index and asking the animator to draw it. A frame
 * only counts, and the index only moves on, once drawFrame reports success, so a surface that is
 * not ready yet holds the sequence at that frame instead of skipping it. The thread ends itself
 * after frame 29 by clearing the animating flag. LogoAnimator.stopAnimation clears the same flag
 * and joins this thread.
 */
package jp.co.weltavio.app.CarscopeAqua;

final class AnimationThread extends Thread {
    final LogoAnimator animator;
    /**
     * Index into the switch below, from 0 to 29; it is advanced only after a successful draw.
     */
    int frameIndex;
    /**
     * Time of the last frame drawn; starting at 0 makes the first 100 ms check pass at once.
     */
    long lastFrameTime;
    
    AnimationThread(LogoAnimator animator) {
        frameIndex = 0;
        lastFrameTime = 0;
        this.animator = animator;
    }
    
    @Override
    public final void run() {
        while (true) {
            // The flag is read on every pass, so clearing it here at frame 29 or from
            // stopAnimation ends the loop at the next check.
            if (!animator.animating) {
                return;
            }
            
            long now = System.currentTimeMillis();
            // Advance at most one frame every 100 ms
            if (now - lastFrameTime > 100L) {
                // The switch never sees an index past 29, because case 29 clears the flag before
                // the loop checks it again.
                int resId = 0;
                switch (frameIndex) {
                case 0 :
                    resId = R.drawable.carscope_logo_00011;
                    break;
                case 1 :
                    resId = R.drawable.carscope_logo_00012;
                    break;
                case 2 :
                    resId = R.drawable.carscope_logo_00013;
                    break;
                case 3 :
                    resId = R.drawable.carscope_logo_00014;
                    break;
                case 4 :
                    resId = R.drawable.carscope_logo_00015;
                    break;
                case 5 :
                    resId = R.drawable.carscope_logo_00016;
                    break;
                case 6 :
                    resId = R.drawable.carscope_logo_00017;
                    break;
                case 7 :
                    resId = R.drawable.carscope_logo_00018;
                    break;
                case 8 :
                    resId = R.drawable.carscope_logo_00019;
                    break;
                case 9 :
                    resId = R.drawable.carscope_logo_00020;
                    break;
                // Cases 9 and 10 use the same drawable, so that image stays up for two ticks,
                // about 200 ms.
                case 10 :
                    resId = R.drawable.carscope_logo_00020;
                    break;
                case 11 :
                    resId = R.drawable.carscopeaqua_logo_00000;
                    break;
                case 12 :
                    resId = R.drawable.carscopeaqua_logo_00001;
                    break;
                case 13 :
                    resId = R.drawable.carscopeaqua_logo_00002;
                    break;
                case 14 :
                    resId = R.drawable.carscopeaqua_logo_00003;
                    break;
                case 15 :
                    resId = R.drawable.carscopeaqua_logo_00004;
                    break;
                case 16 :
                    resId = R.drawable.carscopeaqua_logo_00005;
                    break;
                case 17 :
                    resId = R.drawable.carscopeaqua_logo_00006;
                    break;
                case 18 :
                    resId = R.drawable.carscopeaqua_logo_00007;
                    break;
                case 19 :
                    resId = R.drawable.carscopeaqua_logo_00008;
                    break;
                case 20 :
                    resId = R.drawable.carscopeaqua_logo_00009;
                    break;
                case 21 :
                    resId = R.drawable.carscopeaqua_logo_00010;
                    break;
                case 22 :
                    resId = R.drawable.carscopeaqua_logo_00011;
                    break;
                case 23 :
                    resId = R.drawable.carscopeaqua_logo_00012;
                    break;
                case 24 :
                    resId = R.drawable.carscopeaqua_logo_00013;
                    break;
                case 25 :
                    resId = R.drawable.carscopeaqua_logo_00014;
                    break;
                case 26 :
                    resId = R.drawable.carscopeaqua_logo_00015;
                    break;
                case 27 :
                    resId = R.drawable.carscopeaqua_logo_00016;
                    break;
                case 28 :
                    resId = R.drawable.carscopeaqua_logo_00017;
                    break;
                // Last frame: it clears the flag so the loop exits at its next check, and it shows
                // the same drawable that stopAnimation draws as the resting logo.
                case 29 :
                    animator.animating = false;
                    resId = R.drawable.carscopeaqua_logo_00009;
                    break;
                }
                
                // If the draw fails, neither the time nor the index changes, so the same frame is
                // tried again on a later pass.
                if (animator.drawFrame(resId)) {
                    lastFrameTime = now;
                    frameIndex++;
                }
                
                // An interrupt during the 10 ms sleep is only printed; it does not end the loop.
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

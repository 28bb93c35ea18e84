/*
 * Advances the shown frame one step within its set of four, 0→1→2→3→0 or 4→5→6→7→4, so the facing
 * never changes; any other index is left alone.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

/**
 * スプライト表示コントロール用
 */
final class SpriteTickRunnable implements Runnable {
	
	final SpriteTickTask owner;
	SpriteTickRunnable(SpriteTickTask owner) {
		this.owner = owner;
	}


	@Override
	public final void run(){
		//	フレーム数送り
		AquariumSprite spr = owner.owner;
		switch(spr.frame){
			
		case 0:spr.setFrame(1);
			break;
		case 1:spr.setFrame(2);
			break;
		case 2:spr.setFrame(3);
			break;
		case 3:spr.setFrame(0);
			break;
		case 4:spr.setFrame(5);
			break;
		case 5:spr.setFrame(6);
			break;
		case 6:spr.setFrame(7);
			break;
		case 7:spr.setFrame(4);
			break;
		default:
			break;
		}
	}
}

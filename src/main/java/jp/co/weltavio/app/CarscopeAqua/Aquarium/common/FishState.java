package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

/**
 * A value holder with no checks, so any value is accepted, including negative sizes or times. No
 * setter updates another field: a pause or resume time does not change elapsed or lastTime.
 */
public final class FishState {

	private int frame = 0;
	private int layer = 0;
	private long startTime = 0;
	private long endTime = 0;
	private int speed = 0;
	// 初期座標
	private float x = 0;
	private float y = 0;
	// 画像サイズ
	private int width = 0;
	private int height = 0;
	// 魚画像表示座標オフセット
	private int offsetX = 0;
	private int offsetY = 0;
	// 最後の一時停止時刻
	private long pauseTime = 0;
	// 最後の一時停止からの再開時刻
	private long resumeTime = 0;
	// 一時停止を含み累積した経過時間
	private long elapsed = 0;
	// 直近の更新時刻
	private long lastTime = 0;

	// デフォルトコンストラクタ
	public FishState() {
		// This repeats the field initialisers, so every field is 0 after construction.
		this.frame = 0;
		this.layer = 0;
		this.startTime = 0;
		this.endTime = 0;
		this.speed = 0;
		// 初期座標
		this.x = 0;
		this.y = 0;
		// 画像サイズ
		this.width = 0;
		this.height = 0;
		// 魚画像表示座標オフセット
		this.offsetX = 0;
		this.offsetY = 0;
		// 最後の一時停止時刻
		this.pauseTime = 0;
		// 最後の一時停止からの再開時刻
		this.resumeTime = 0;
		// 一時停止を含み累積した経過時間
		this.elapsed = 0;
		// 直近の更新時刻
		this.lastTime = 0;
	}
	// コンストラクタ
	public FishState(int frame, int layer, long startTime, long endTime,
		int speed, float x, float y, int width, int height,
		int offsetx, int offsety,
		long pause, long resume, long elapsed, long lastTime) {
		// Arguments are positional and several share a type. Swapping offsetx and offsety, or any
		// two of the trailing long time values, still compiles.
		this.frame = frame;
		this.layer = layer;
		this.startTime = startTime;
		this.endTime = endTime;
		this.speed = speed;
		// 初期座標
		this.x = x;
		this.y = y;
		// 画像サイズ
		this.width = width;
		this.height = height;
		// 魚画像表示座標オフセット
		this.offsetX = offsetx;
		this.offsetY = offsety;
		// 最後の一時停止時刻
		this.pauseTime = pause;
		// 最後の一時停止からの再開時刻
		this.resumeTime = resume;
		// 一時停止を含み累積した経過時間
		this.elapsed = elapsed;
		// 直近の更新時刻
		this.lastTime = lastTime;
	}
	// コピーコンストラクタ
	public FishState(FishState f) {
		// Every field is a primitive, so the copy shares no state with f.
		this.frame = f.frame;
		this.layer = f.layer;
		this.startTime = f.startTime;
		this.endTime = f.endTime;
		this.speed = f.speed;
		// 初期座標
		this.x = f.x;
		this.y = f.y;
		// 画像サイズ
		this.width = f.width;
		this.height = f.height;
		// 魚画像表示座標オフセット
		this.offsetX = f.offsetX;
		this.offsetY = f.offsetY;
		// 最後の一時停止時刻
		this.pauseTime = f.pauseTime;
		// 最後の一時停止からの再開時刻
		this.resumeTime = f.resumeTime;
		// 一時停止を含み累積した経過時間
		this.elapsed = f.elapsed;
		// 直近の更新時刻
		this.lastTime = f.lastTime;
	}

	public int getFrame() {
		return this.frame;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getLayer() {
		return this.layer;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setResumeTime(long resumeTime) {
		this.resumeTime = resumeTime;
	}

	public int getSpeed() {
		return this.speed;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

	public float getX() {
		return this.x;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public float getY() {
		return this.y;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public int getOffsetY() {
		return this.offsetY;
	}

	public long getPauseTime() {
		return this.pauseTime;
	}

	public long getResumeTime() {
		return this.resumeTime;
	}

	public long getElapsed() {
		return this.elapsed;
	}

	public long getLastTime() {
		return this.lastTime;
	}
}

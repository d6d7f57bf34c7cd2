/*
 * Measures elapsed milliseconds as a stopwatch with READY, STARTED and STOP states. startTime is
 * fixed at construction, and start() only flips the state, so time counts from construction.
 * stop() freezes the elapsed time in deltaTime. resume() moves startTime back by that amount so
 * counting continues. getDeltaTime is live while started, frozen while stopped and 0 before the
 * first stop or read.
 */
package android.sgws.hw.tools;

public class GameTime {
  public static final byte 
  	STATE_READY = 0, 
  	STATE_STARTED = 1, 
  	STATE_STOP = 2;
  private String timeID;
  private long startTime;
  private long deltaTime;
  private byte state;
  
  public GameTime(String timeID, long startTime) {
    this.setTimeID(timeID);
    this.setState(STATE_READY);
    // -1 means the current clock time.
    if(startTime != -1) {
    	this.startTime = startTime;
    } else {
    	this.startTime = System.currentTimeMillis();
    }
    this.deltaTime = 0;
  }

  public GameTime(String timeID) {
    this.setTimeID(timeID);
    this.setState(STATE_READY);
    this.startTime = System.currentTimeMillis();
    this.deltaTime = 0;
  }
  
  public GameTime() {
    this.setTimeID("");
    this.setState(STATE_READY);
    this.startTime = System.currentTimeMillis();
    this.deltaTime = 0;
  }
  
  /**
   * Works only from READY; after stop() it does nothing and resume() must be used.
   */
  public void start() {
    if(this.isReady()) {
    	this.setState(STATE_STARTED);
    }
  }

  /**
   * Works from any state and counts again from zero.
   */
  public void restart() {
    this.setState(STATE_STARTED);
    this.startTime = System.currentTimeMillis();
  }
    
  public void stop() {
    if(this.isStarted()) {
    	this.setState(STATE_STOP);
    	this.deltaTime = System.currentTimeMillis() - this.startTime;
    }
  }
  
  public void resume() {
    if(this.isStop()) {
    	this.setState(STATE_STARTED);
    	// Stopped after 3000 ms, resuming at time T sets startTime to T - 3000, so getDeltaTime
    	// continues from 3000.
    	this.startTime = System.currentTimeMillis() - this.deltaTime;
    }
  }
  
  public long getDeltaTime() {
    if(this.isStarted()) {
    	this.deltaTime = System.currentTimeMillis() - this.startTime;
    }
    return this.deltaTime;
  }

  public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
	
	public String getTimeID() {
		return timeID;
	}

	public void setTimeID(String timeID) {
		this.timeID = timeID;
	}
	
	public boolean isReady() {
	  return this.getState() == STATE_READY;
	}
	  
	public boolean isStarted() {
	  return this.getState() == STATE_STARTED;	
	}
	  
	public boolean isStop() {
	  return this.getState() == STATE_STOP;
	}
	
	public long getStartTime() {
		return startTime;
	}
}

package com.bridania.master.lineup.schedule;

public interface ScheduleEventListener extends ScheduleShareCallbacks{
	public void onTimeRangeSelected(long min, long max);
	public void onClickTickets(String url);

}

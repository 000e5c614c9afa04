/*
 * Wraps a mutable ticket list as a CacheableModel, which is what TicketsActivity's ObjectStore
 * callbacks take and return.
 */
package com.bridania.master.lineup.ticket;

import com.bridania.master.model.Ticket;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of tickets.
 */
final class TicketList implements CacheableModel {

	public final List<Ticket> tickets = new ArrayList<Ticket>();
	
}

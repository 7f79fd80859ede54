/*
 * Bean with four private String fields, each exposed through a plain getter and setter. None has
 * an initializer, so every getter returns null until its setter runs.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class CircleHead {
	private String gang,head,isChampion,leader;

	public String getGang() {
		return gang;
	}

	public String getHead() {
		return head;
	}

	public String getIsChampion() {
		return isChampion;
	}

	public String getLeader() {
		return leader;
	}

	public void setGang(String gang) {
		this.gang = gang;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setIsChampion(String isChampion) {
		this.isChampion = isChampion;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}
}

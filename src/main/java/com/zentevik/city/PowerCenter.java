/*
 * Pairs an alignment with one of four power-center types and defines equality and hashing on
 * exactly those two fields, so instances with matching values act as the same map key or set
 * member.
 */
package com.zentevik.city;

import com.zentevik.enums.Alignment;

public class PowerCenter {
	public enum Type {
		CONVENTIONAL("Conventional"),
		MONSTROUS("Monstrous"),
		NONSTANDARD("Nonstandard"),
		MAGICAL("Magical");
		
		private final String printValue;
		
		private Type(String printValue) {
			this.printValue = printValue;
		}
		
		public String printValue() {
			return this.printValue;
		}
	}
	
	/**
	 * Both fields are public and mutable; changing either after insertion into a hash collection
	 * changes hashCode and can strand the entry.
	 */
	public Alignment alignment;
	public Type type;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((alignment == null) ? 0 : alignment.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof PowerCenter))
			return false;
		PowerCenter other = (PowerCenter) obj;
		if (alignment != other.alignment)
			return false;
		if (type != other.type)
			return false;
		return true;
	}
}

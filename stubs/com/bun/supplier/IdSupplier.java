package com.bun.supplier;

/**
 * Stand-in for the device-identifier (OAID) provider SDK's id holder: carries the OAID handed to
 * IIdentifierListener.
 */
public class IdSupplier {
	private final String oaid;

	public IdSupplier(String oaid) {
		this.oaid = oaid;
	}

	public String getOAID() {
		return oaid;
	}
}

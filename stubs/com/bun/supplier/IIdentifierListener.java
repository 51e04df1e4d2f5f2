package com.bun.supplier;

/**
 * Stand-in for the listener interface of the device-identifier (OAID) provider SDK, which is not
 * served: called once with whether ids are supported and the supplier holding them.
 */
public interface IIdentifierListener {
	void OnSupport(boolean isSupport, IdSupplier supplier);
}

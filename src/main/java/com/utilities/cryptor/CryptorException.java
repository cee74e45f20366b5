/*
 * Checked exception whose only role is to carry another exception as its cause.
 */
package com.utilities.cryptor;

public class CryptorException extends Exception {
	

	public CryptorException(Exception ex){
		super(ex);
	}
}

/*
 * Declares an empty class with no fields or methods.
 */
package net.weldevik.mobkasir;

public class DataBayangan {
	
}

package com.utilities;

public class Messages {

	// texts of client crashes, for the crash troll; @r stands for a random number
	public static final String[] crashMessages = {
		"Internal Exception: java.io.IOException: An existing connection was forcibly closed by the remote host (@r)",
		"java.lang.OutOfMemoryError: Java heap space, @r MB could not be allocated",
		"Internal Exception: io.netty.handler.codec.DecoderException: Badly compressed packet - size of @r is larger than protocol maximum",
		"The game crashed whilst ticking the world\nError: java.lang.NullPointerException at chunk @r"
	};

}

package com.weltavio.snafu;

import static org.junit.Assert.assertEquals;

import Commands.DTCCurrentCmd;
import Commands.DTCPendingCmd;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CommandsTest extends SnafuTest {

	@Test
	public void troubleCodesDecodeTheirTypeAndDigits() {
		DTCCurrentCmd.Process("43 04 01 43 43 00 81 00 C1 00");
		assertEquals(Arrays.asList("P0143", "C0300", "B0100", "U0100"), OBDData.getCurrentDTCList());
		DTCPendingCmd.Process("47 01 D2 34");
		assertEquals(Arrays.asList("U1234"), OBDData.getPendingDTCList());
		DTCPendingCmd.Process("47 00");
		assertEquals(Arrays.asList("P0000"), OBDData.getPendingDTCList());
	}

	@Test
	public void aCountOfTenCodesIsHex() {
		DTCCurrentCmd.Process("43 0A" + String.join("", Collections.nCopies(10, " 03 01")));
		assertEquals(Collections.nCopies(10, "P0301"), OBDData.getCurrentDTCList());
		DTCPendingCmd.Process("47 0A" + String.join("", Collections.nCopies(10, " 44 20")));
		assertEquals(Collections.nCopies(10, "C0420"), OBDData.getPendingDTCList());
	}

	@Test
	public void repliesReachTheirDecoderAndAdapterAnswersNone() {
		OBDData.engineRPM = 0;
		BluetoothChatService.route("41 0C 1A F8");
		assertEquals(1726, OBDData.engineRPM);
		BluetoothChatService.route("47 01 01 43");
		assertEquals(Arrays.asList("P0143"), OBDData.getPendingDTCList());
		for (String other : new String[] { "AT Z ELM327 v1.5", "OK", "41 00 BE 3E B8 11", "44", "NO DATA", "41 0C" }) {
			BluetoothChatService.route(other);
		}
		assertEquals(1726, OBDData.engineRPM);
		assertEquals(Arrays.asList("P0143"), OBDData.getPendingDTCList());
	}
}

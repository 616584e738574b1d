/*
 * Simulates a batch: after printing the request it counts even indexes up to getTotalAccountNum()
 * as successes and odd ones as failures, one per second, so 5 gives 3 and 2; cancel does nothing.
 */
package com.ixsarex.shlr.model.templet;

public class BatchAccountServiceMockImpl implements BatchAccountService {

	@Override
	public void batchAccount(BatchAccountInfo batchAccountInfo,
			BatchAccountResult batchAccountResult) throws Exception {
		System.out.println("Batch Account:");
		System.out.println(batchAccountInfo.toString());
		
		for (int i = 0; i < batchAccountResult.getTotalAccountNum(); i++) {
			if (i % 2 == 0) {
				batchAccountResult.increaseSuccessAccountNum();
			} else {
				batchAccountResult.increaseFailedAccountNum();
			}
			Thread.sleep(1000);
		}
		
	}

	@Override
	public void cancelBatchAccount() {
		
	}

}

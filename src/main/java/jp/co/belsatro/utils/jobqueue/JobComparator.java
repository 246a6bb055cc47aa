/*
 * Orders jobs by descending priority so a PriorityBlockingQueue hands out the highest first; for
 * priorities 5 and 1, compare returns 1 - 5 = -4 and the priority-5 job comes first. Being
 * Serializable lets a queue that uses it be serialized.
 */
package jp.co.belsatro.utils.jobqueue;

import java.io.Serializable;
import java.util.Comparator;

/**
 * ジョブの優先度を比較する
 */
public class JobComparator implements Comparator<Job>, Serializable {

	@Override
	public int compare(Job lhs, Job rhs) {
		return rhs.getPriority() - lhs.getPriority();
	}
}

package unnamed;

/**
 * State for one suspended call: a label, two saved values and the resumed result.
 */
public final class ResultContinuation extends BaseContinuation
{
	int label;
	Object savedA;
	Object savedB;
	Object result;

	public ResultContinuation(Continuation completion)
	{
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		this.result = result;
		// Sign bit marks the call as a resumption of the suspended state machine
		this.label |= Integer.MIN_VALUE;
		return CoroutineUtils.runSuspending(null, this);
	}
}
